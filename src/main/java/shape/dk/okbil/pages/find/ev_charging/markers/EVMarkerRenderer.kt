package shape.dk.okbil.pages.find.ev_charging.markers

import android.content.Context
import android.view.LayoutInflater
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import shape.dk.okbil.pages.find.MapStateDelegateProtocol
import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem
import shape.dk.okbil.pages.find.ev_charging.entities.EVZoomStatus

/**
 * Draws the EV charging clusters and items with the icons of [EVMarkerIconGenerator].
 *
 * (Not in the first commit; written from its callers: MapViewModel builds it with the activity,
 * its layout inflater, the map, the map state delegate and the EV cluster manager and sets it as
 * that manager's renderer; EVMarkerPresenter hands it each zoom status and each updated item.)
 * Items are drawn at their [EVMarkerItem.getZIndex] depth and clusters at [MarkerDepth.cluster].
 * An item's icon depends on the latest zoom status, so a zoom-level change redraws the icons of
 * the items on the map.
 */
class EVMarkerRenderer(
    context: Context,
    layoutInflater: LayoutInflater,
    googleMap: GoogleMap,
    val mapStateDelegate: MapStateDelegateProtocol,
    clusterManager: EVMarkerClusterManager
) : DefaultClusterRenderer<EVMarkerItem>(context, googleMap, clusterManager) {

    private val iconGenerator = EVMarkerIconGenerator(context, layoutInflater)

    /**
     * The latest zoom status; null until the first one arrives, which gives the small item icons.
     */
    private var zoomStatus: EVZoomStatus? = null

    /**
     * Items currently drawn as single markers, so their icons can be redrawn on a zoom change.
     */
    private val renderedItems = LinkedHashSet<EVMarkerItem>()

    fun onZoomStatus(status: EVZoomStatus) {
        zoomStatus = status
        if (status.didZoomLevelChange) {
            renderedItems.toList().forEach { updateClusterItem(it) }
        }
    }

    /**
     * Redraws the marker of this item with its current status; nothing happens when the item is
     * not drawn as a single marker.
     */
    fun updateClusterItem(item: EVMarkerItem) {
        val marker = getMarker(item) ?: return
        marker.setIcon(iconGenerator.getClusterItemIconDescriptor(item, zoomStatus))
        marker.zIndex = item.zIndex
    }

    override fun onBeforeClusterItemRendered(item: EVMarkerItem, markerOptions: MarkerOptions) {
        markerOptions
            .icon(iconGenerator.getClusterItemIconDescriptor(item, zoomStatus))
            .zIndex(item.zIndex)
    }

    override fun onClusterItemRendered(clusterItem: EVMarkerItem, marker: Marker) {
        renderedItems.add(clusterItem)
    }

    override fun onClusterItemUpdated(item: EVMarkerItem, marker: Marker) {
        renderedItems.add(item)
        marker.setIcon(iconGenerator.getClusterItemIconDescriptor(item, zoomStatus))
        marker.zIndex = item.zIndex
    }

    override fun onBeforeClusterRendered(cluster: Cluster<EVMarkerItem>, markerOptions: MarkerOptions) {
        renderedItems.removeAll(cluster.items.toSet())
        markerOptions
            .icon(iconGenerator.getClusterIcon(cluster))
            .zIndex(MarkerDepth.cluster.z)
    }

    override fun onClusterUpdated(cluster: Cluster<EVMarkerItem>, marker: Marker) {
        renderedItems.removeAll(cluster.items.toSet())
        marker.setIcon(iconGenerator.getClusterIcon(cluster))
        marker.zIndex = MarkerDepth.cluster.z
    }
}
