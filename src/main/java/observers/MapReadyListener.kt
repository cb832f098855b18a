package observers

import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

/**
 * Hands a map fragment's map on once it is ready, unless the fragment has been removed meanwhile.
 */
class MapReadyListener(
    private val fragment: Fragment,
    private val onReady: (GoogleMap) -> Unit
) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        if (fragment.isAdded) {
            onReady(googleMap)
        }
    }
}
