package app.actions2

import android.location.Location

/**
 * A point on the earth, in degrees. Distances and bearings are measured on the WGS84 ellipsoid.
 */
interface GeoPoint {
    val latitude: Double
    val longitude: Double

    /**
     * Compass heading of a measured position in degrees; 0 when unknown.
     */
    val heading: Float
        get() = 0f

    /**
     * Accuracy radius of a measured position in meters; 0 when unknown.
     */
    fun accuracy(): Double = 0.0

    fun distanceTo(other: GeoPoint): GeoDistance = GeoDistance(measure(other)[0].toDouble())

    /**
     * Initial bearing towards other, in degrees east of true north.
     */
    fun bearingTo(other: GeoPoint): Float = measure(other)[1]

    fun isWithinMeters(meters: Double, other: GeoPoint): Boolean = distanceTo(other).meters <= meters

    private fun measure(other: GeoPoint): FloatArray {
        val results = FloatArray(2)
        Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, results)
        return results
    }
}

/**
 * A distance in meters; value and meters are the same number.
 */
class GeoDistance(@JvmField val value: Double) {
    val meters: Double
        get() = value
}
