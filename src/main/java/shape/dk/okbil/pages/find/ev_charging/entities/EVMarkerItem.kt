/*
 * Wraps an EV charging location as a map cluster item, deriving a status (by default from the
 * location's connector data), a z-depth and a speed category once at construction. Status and
 * speed together form the key under which a rendered icon can be cached. The speed queries
 * delegate to the status, so some statuses suppress the speed badge. Identity rests only on the
 * location id.
 */
package shape.dk.okbil.pages.find.ev_charging.entities

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.latLng
import shape.dk.okbil.pages.find.ev_charging.markers.MarkerDepth

data class EVMarkerItem(
    val location: EVChargingLocation,
    val evMarkerItemStatus: EVMarkerItemStatus = location.getEVMarkerItemStatus()
): ClusterItem {
    /**
     * Default shares the unavailable depth, so both sit at the same z-index.
     */
    val markerDepth = when(evMarkerItemStatus) {
        is EVMarkerItemStatus.available -> MarkerDepth.available
        is EVMarkerItemStatus.unavailable -> MarkerDepth.unavailable
        EVMarkerItemStatus.default -> MarkerDepth.unavailable
        EVMarkerItemStatus.outOfOrder -> MarkerDepth.outOfOrder
        is EVMarkerItemStatus.selected -> MarkerDepth.selected
    }

    private val evMarkerItemSpeed = EVMarkerItemSpeed.fromEVChargingPlugSpeed(location.chargingSpeed)

    val iconCacheKey: IconCacheKey = IconCacheKey(
        status = evMarkerItemStatus,
        speed = evMarkerItemSpeed
    )

    fun showSpeed() = evMarkerItemStatus.showSpeed(evMarkerItemSpeed)

    fun speedDrawable() = evMarkerItemStatus.speedDrawable(evMarkerItemSpeed)

    data class IconCacheKey(val status: EVMarkerItemStatus, val speed: EVMarkerItemSpeed)

    override fun getPosition(): LatLng = location.latLng

    override fun getTitle(): String = location.id.value

    override fun getSnippet(): String = ""

    override fun getZIndex(): Float = markerDepth.z

    /**
     * Equality ignores status, so a selected and an unselected item for one location compare equal
     * and share a hash.
     */
    override fun equals(other: Any?): Boolean {
        if (other is EVMarkerItem) {
            return location.id == other.location.id
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return location.id.hashCode()
    }
}
