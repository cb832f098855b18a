package geometry

import com.google.android.gms.maps.model.LatLng

object PolygonUtilities {
    /**
     * The area-weighted centre of a polygon's ring, in degrees (flat over the small areas it is used
     * for). A ring without area gives the mean of its points.
     */
    fun centerOfMass(points: Array<LatLng>): LatLng {
        var area = 0.0
        var lat = 0.0
        var lng = 0.0
        for (i in points.indices) {
            val a = points[i]
            val b = points[(i + 1) % points.size]
            val cross = a.longitude * b.latitude - b.longitude * a.latitude
            area += cross
            lng += (a.longitude + b.longitude) * cross
            lat += (a.latitude + b.latitude) * cross
        }
        if (area == 0.0) {
            return LatLng(points.map { it.latitude }.average(), points.map { it.longitude }.average())
        }
        return LatLng(lat / (3 * area), lng / (3 * area))
    }
}
