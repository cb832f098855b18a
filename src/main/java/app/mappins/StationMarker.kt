/*
 * A map marker for a point of interest whose icon is recomputed on every read of iconRes. The icon
 * depends on the marker's type, its highway facility, the zoom level stored at construction and
 * the mutable selected flag. Because latestMapZoomLevel is a val, a marker reflects a new zoom
 * level only if it is rebuilt.
 */
package app.mappins

import androidx.annotation.DrawableRes
import app.actions2.GeoPoint
import app.jalvorio.PointOfInterest
import app.jalvorio.PointOfInterestTypeBase
import dk.brarono.okbilistkit.entities.map.MapZoomLevel
import dk.brarono.okstationskit.entities.StationFacility

class StationMarker(
    val pointOfInterest: PointOfInterest,
    var selected: Boolean,
    val name: String? = null,
    val type: MarkerType,
    val latestMapZoomLevel: MapZoomLevel
) : MapMarker {

    /**
     * label starts as name and can be changed separately afterwards.
     */
    var label: String? = name

    override val location: GeoPoint
        get() = pointOfInterest.location

    @get:DrawableRes
    override val iconRes: Int
        get() {
            // selected is passed as forceHideLabel. At furthestOut, selecting a non-highway fuel
            // marker therefore changes its icon from pin_icon_small_tank to pin_icon_medium_tank.
            val highway = pointOfInterest.facilities.contains(StationFacility.highway)
            // A type that is not a PointOfInterestTypeBase becomes null through as? and gets the
            // fallback pin.
            return PinIconResolver.resolveIcon(pointOfInterest.type as? PointOfInterestTypeBase, latestMapZoomLevel, selected, highway)
        }

    sealed class MarkerType {
        object StationMarkerType : MarkerType()
        object FacilityMarkerType : MarkerType()
    }
}
