/*
 * Pairs a parking area with its GeoJSON polygon and layer, and hands each DataPolygon getter on to
 * geoJsonPolygon. The centre position is computed once, on first access, from the outer boundary.
 * The area in square metres is computed on the first read of area and then cached.
 */
package shape.dk.okbil.pages.find.parking.area

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPolygon

import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

import geo.LatLngUtils

import com.google.maps.android.data.DataPolygon

class ParkingAreaPolygon(
    val parkingArea: ParkingAreaProtocol,
    val geoJsonPolygon: GeoJsonPolygon,
    val geoJsonLayer: GeoJsonLayer,
    val parkingAreaListIndex: Int? = null
) : DataPolygon<Any> {
    var isSelected = false

    /**
     * The lazy value is fixed at first access, so later changes to the boundary are not reflected.
     */
    val getCenterPosition: LatLng by lazy {
        LatLngUtils.center(geoJsonPolygon.outerBoundaryCoordinates.toTypedArray())
    }

    // -1.0 marks the area as not yet calculated
    var area: Double = -1.0
        get() {
            // The -1.0 sentinel is safe because calculateArea never returns a negative number. A
            // 0.0 result is cached just like any other value.
            if (field == -1.0) {
                field = calculateArea()
            }
            return field
        }

    // Approximate spherical area of the outer ring, in square metres
    private fun calculateArea(): Double {
        // Only the first ring of geometryObject is measured, so inner rings are not subtracted.
        val points: MutableList<LatLng> = geoJsonPolygon.geometryObject[0]
        // With fewer than two points there is no edge, so the area is 0.0.
        if (points.size < 2) return 0.0

        val lastIndex = points.size - 1
        // This is the WGS84 equatorial radius in metres, used here as the radius of a sphere.
        val e = 6378137.0
        var area = 0.0
        if (lastIndex > 0) {
            var index = 0
            do {
                val nextIndex = index + 1
                val p1 = points[index]
                val p2 = points[nextIndex]
                // Each edge adds its longitude span in radians times (2 + sin lat1 + sin lat2).
                // The last-to-first edge is counted only when the list repeats the first point at
                // its end, as GeoJSON rings do.
                area += Math.toRadians(p2.longitude - p1.longitude) * (2 + Math.sin(Math.toRadians(p1.latitude)) + Math.sin(Math.toRadians(p2.latitude)))
                index = nextIndex
            } while (index < lastIndex)
        }
        // Multiplying by radius squared over 2 gives square metres. The sign follows the ring's
        // winding direction, so the max of result and -result takes the absolute value.
        val result = -(area * e * e / 2)
        return Math.max(result, -result)
    }

    override fun getOuterBoundaryCoordinates(): MutableList<LatLng> = geoJsonPolygon.outerBoundaryCoordinates
    override fun getGeometryObject(): Any = geoJsonPolygon.geometryObject
    override fun getInnerBoundaryCoordinates(): ArrayList<ArrayList<LatLng>>? = geoJsonPolygon.innerBoundaryCoordinates
    override fun getGeometryType(): String = geoJsonPolygon.geometryType
}
