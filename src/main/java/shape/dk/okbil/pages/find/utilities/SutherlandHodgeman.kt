/*
 * Converts coordinate lists into LatLng, reading index 0 as latitude and index 1 as longitude; a
 * list with fewer than two items throws.
 */
package shape.dk.okbil.pages.find.utilities

import com.google.android.gms.maps.model.LatLng

/**
 * Convert [List] of [Double] to [LatLng]
 */
fun List<Double>.toLatLng(): LatLng = LatLng(
    this[0],
    this[1]
)

fun List<List<Double>>.toListLatLng(): List<LatLng> {

    var latLngPolygon = mutableListOf<LatLng>()

    forEach {
        latLngPolygon.add(it.toLatLng())
    }

    return latLngPolygon
}
