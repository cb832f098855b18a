// THE HOST'S PART of the map's stand-in (stubs/maps/StandInMap.kt): Google Play services' maps module is what
// hands a map fragment or MapView its map, and it can't load here (its availability check wants Google's signed
// Play services package), so the fragment never calls back. These Robolectric shadows (a test names them in its
// @Config) stand where that module does: getMapAsync hands the stand-in's map, made on the view's first request, to
// the callback on the main looper, as the module answers once the map is ready.
package shape.dk.okbil

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import maps.StandInMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowViewGroup

@Implements(SupportMapFragment::class)
class ShadowSupportMapFragment {
    @RealObject
    private lateinit var fragment: SupportMapFragment
    private val map by lazy { StandInMap { fragment.view } }

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map.map) }
    }
}

@Implements(MapView::class)
class ShadowMapView : ShadowViewGroup() {
    @RealObject
    private lateinit var mapView: MapView
    private val map by lazy { StandInMap { mapView } }

    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map.map) }
    }
}
