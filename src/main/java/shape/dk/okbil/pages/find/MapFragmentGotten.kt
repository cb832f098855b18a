/*
 * Callback contract for receiving the GoogleMap and its hosting OkSupportMapFragment, and for
 * being told when the map view is destroyed.
 */
package shape.dk.okbil.pages.find

import com.google.android.gms.maps.GoogleMap

interface MapFragmentGotten {
    fun mapGotten(map : GoogleMap)
    fun fragmentGotten(fragment: OkSupportMapFragment)
    fun onGoogleMapsDestroyView()
}
