package shape.dk.okbil.pages.find.parking

import android.content.Context
import com.google.android.gms.maps.MapView

/**
 * Gives AndroidView the MapView it was built with and ignores the context.
 */
internal class MapViewFactory(private val mapView: MapView) : (Context) -> MapView {

    override fun invoke(it: Context): MapView = mapView
}
