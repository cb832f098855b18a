/*
 * Callback receiving a tapped map position as a latitude/longitude pair.
 */
package app.mappins

import com.google.android.gms.maps.model.LatLng

interface MapTapListener {
    fun onMapTapListener(point: LatLng)
}
