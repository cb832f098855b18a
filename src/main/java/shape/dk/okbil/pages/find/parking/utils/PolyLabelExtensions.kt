/*
 * Turns polygon rings of LatLng points into nested Double lists and passes them to the
 * two-argument findLabelPosition.
 */
package shape.dk.okbil.pages.find.parking.utils

import com.google.android.gms.maps.model.LatLng

fun List<List<LatLng>>.findLabelPosition(precision: Double = 1.0): PolyLabelResult {
    val polygonForAlgorithm = toPolyLabelPolygon()
    return findLabelPosition(polygonForAlgorithm, precision)
}

fun List<List<LatLng>>.toPolyLabelPolygon(): List<List<List<Double>>> {
    return map { ring ->
        ring.map {
            // Each point becomes a pair with latitude first, then longitude.
            listOf(it.latitude, it.longitude)
        }
    }
}
