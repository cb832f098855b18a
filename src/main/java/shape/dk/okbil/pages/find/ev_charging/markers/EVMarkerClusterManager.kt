package shape.dk.okbil.pages.find.ev_charging.markers

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import j9.c_2
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.ev_charging.entities.EVMarkerItem

@StabilityInferred(parameters = 0)
class EVMarkerClusterManager(
    context: Context,
    googleMap: r6.c_2,
    markerManager: m9.c_2
) : c_2<EVMarkerItem>(
    context,
    googleMap,
    markerManager
) {
    private val metrics = CustomApplication.context.resources.displayMetrics
    /**
     * Width in dp of one and a half screens, e.g. 1080 px at density 3.0 gives 540; height is
     * computed the same way.
     */
    private val screenWidth = (metrics.widthPixels.toDouble() * 1.5 / metrics.density).toInt()
    private val screenHeight = (metrics.heightPixels.toDouble() * 1.5 / metrics.density).toInt()
    private val clusterAlgorithm = k9.c_2<EVMarkerItem>(screenWidth, screenHeight)

    init {
        setAlgorithm(clusterAlgorithm)
    }
}
