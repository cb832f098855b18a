/*
 * Sets up clustering of EV charging map markers with a view-based, non-hierarchical algorithm. The
 * algorithm's view size is taken from the application's screen metrics when the manager is
 * constructed.
 */
package shape.dk.okbil.pages.find.ev_charging.markers

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import com.google.maps.android.collections.MarkerManager
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem

@StabilityInferred(parameters = 0)
class EVMarkerClusterManager(
    context: Context,
    googleMap: GoogleMap,
    markerManager: MarkerManager
) : ClusterManager<EVMarkerItem>(
    context,
    googleMap,
    markerManager
) {
    private val metrics = CustomApplication.context.resources.displayMetrics
    /**
     * Pixels times 1.5, divided by density, gives a size in dp. For example, 1080 px at density
     * 3.0 gives 540; height is computed the same way.
     */
    private val screenWidth = (metrics.widthPixels.toDouble() * 1.5 / metrics.density).toInt()
    private val screenHeight = (metrics.heightPixels.toDouble() * 1.5 / metrics.density).toInt()
    private val clusterAlgorithm = NonHierarchicalViewBasedAlgorithm<EVMarkerItem>(screenWidth, screenHeight)

    init {
        setAlgorithm(clusterAlgorithm)
    }
}
