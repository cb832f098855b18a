/*
 * Callback for passing a tapped map position, possibly null, onward.
 */
package shape.dk.okbil.pages.find.map

import com.google.android.gms.maps.model.LatLng

interface OnMapTapListener {
    fun onMapTapListener(latLng: LatLng?)
}
