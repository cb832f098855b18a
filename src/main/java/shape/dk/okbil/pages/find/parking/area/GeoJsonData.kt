/*
 * Pairs the polygons parsed from one GeoJSON document with the layer that holds them.
 */
package shape.dk.okbil.pages.find.parking.area

import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPolygon

data class GeoJsonData(
    val geoJsonPolygons: List<GeoJsonPolygon>,
    val geoJsonLayer: GeoJsonLayer,
)
