/*
 * Stands in for Google's Directions service (maps.googleapis.com/maps/api/directions/json; it can't
 * be had here, and this is not it), served by LocalBackend for that host. It has no road map: a
 * route is one leg along the great circle from the origin to the destination, its length that
 * distance, its time that length at the travel mode's speed, its points encoded as Google's
 * polyline. It keeps, in memory, the islands that only a ferry reaches: a route to or from one is
 * refused (ZERO_RESULTS) when the request avoids ferries. An origin or destination that is not a
 * coordinate can't be found (NOT_FOUND). Only the fields the app reads are answered.
 */
package backend

import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt
import okhttp3.HttpUrl.Companion.toHttpUrl

class DirectionsRoutes : BackendRoutes {

    private class Island(val latitude: Double, val longitude: Double, val radiusMeters: Double)

    private val islands = mutableListOf<Island>()

    /** Makes the land within [radiusMeters] of the point an island that only a ferry reaches. */
    @Synchronized
    fun island(latitude: Double, longitude: Double, radiusMeters: Double) {
        islands += Island(latitude, longitude, radiusMeters)
    }

    @Synchronized
    override fun answer(call: BackendCall): BackendAnswer? {
        if (!call.path.startsWith("/maps/api/directions/json")) return null
        val url = "https://maps.googleapis.com${call.path}".toHttpUrl()
        val speed = SPEEDS[url.queryParameter("mode") ?: "driving"]
        val origin = url.queryParameter("origin")
        val destination = url.queryParameter("destination")
        if (origin == null || destination == null || speed == null) return refusal("INVALID_REQUEST")
        val from = coordinate(origin) ?: return refusal("NOT_FOUND")
        val to = coordinate(destination) ?: return refusal("NOT_FOUND")
        val avoidsFerries = url.queryParameter("avoid").orEmpty().split('|').contains("ferries")
        if (avoidsFerries && islands.any { it.holds(from) != it.holds(to) }) return refusal("ZERO_RESULTS")
        val meters = distance(from, to)
        val seconds = (meters / speed).roundToInt()
        val points = encode(along(from, to, maxOf(2, (meters / 1000).toInt() + 1)))
        val step = mapOf("start_location" to location(from), "end_location" to location(to), "polyline" to mapOf("points" to points))
        val leg = mapOf(
            "distance" to mapOf("text" to distanceText(meters), "value" to meters.roundToInt()),
            "duration" to mapOf("text" to durationText(seconds), "value" to seconds),
            "steps" to listOf(step)
        )
        return BackendAnswer.ok(mapOf("status" to "OK", "routes" to listOf(mapOf("overview_polyline" to mapOf("points" to points), "legs" to listOf(leg)))))
    }

    private fun Island.holds(point: DoubleArray) = distance(point, doubleArrayOf(latitude, longitude)) <= radiusMeters

    private fun refusal(status: String) = BackendAnswer.ok(mapOf("status" to status, "routes" to emptyList<Any>()))

    /** "lat,long" as degrees; null when it is not a coordinate on the globe. */
    private fun coordinate(text: String): DoubleArray? {
        val parts = text.split(',')
        if (parts.size != 2) return null
        val latitude = parts[0].trim().toDoubleOrNull() ?: return null
        val longitude = parts[1].trim().toDoubleOrNull() ?: return null
        return if (latitude in -90.0..90.0 && longitude in -180.0..180.0) doubleArrayOf(latitude, longitude) else null
    }

    private fun location(point: DoubleArray) = mapOf("lat" to point[0], "lng" to point[1])

    private fun distanceText(meters: Double) = if (meters < 1000) "${meters.roundToInt()} m" else "%.1f km".format(java.util.Locale.US, meters / 1000)

    private fun durationText(seconds: Int): String {
        val minutes = (seconds / 60.0).roundToInt()
        val (hours, rest) = minutes / 60 to minutes % 60
        val minutesText = if (rest == 1) "1 min" else "$rest mins"
        return when {
            hours == 0 -> minutesText
            else -> "$hours ${if (hours == 1) "hour" else "hours"} $minutesText"
        }
    }

    private companion object {
        const val EARTH_RADIUS = 6_371_008.8

        /** Meters a second: driving at 60 km/h, walking at 5 km/h. */
        val SPEEDS = mapOf("driving" to 60 / 3.6, "walking" to 5 / 3.6)

        private fun radians(point: DoubleArray) = Math.toRadians(point[0]) to Math.toRadians(point[1])

        /** The great-circle distance in meters (haversine). */
        fun distance(a: DoubleArray, b: DoubleArray): Double {
            val (lat1, lng1) = radians(a)
            val (lat2, lng2) = radians(b)
            val h = sin((lat2 - lat1) / 2).let { it * it } + cos(lat1) * cos(lat2) * sin((lng2 - lng1) / 2).let { it * it }
            return 2 * EARTH_RADIUS * asin(sqrt(h))
        }

        /** [count] points along the great circle from [a] to [b], both included. */
        fun along(a: DoubleArray, b: DoubleArray, count: Int): List<DoubleArray> {
            val (lat1, lng1) = radians(a)
            val (lat2, lng2) = radians(b)
            val angle = distance(a, b) / EARTH_RADIUS
            if (angle == 0.0) return listOf(a, b)
            return (0 until count).map { i ->
                val f = i / (count - 1.0)
                val p = sin((1 - f) * angle) / sin(angle)
                val q = sin(f * angle) / sin(angle)
                val x = p * cos(lat1) * cos(lng1) + q * cos(lat2) * cos(lng2)
                val y = p * cos(lat1) * sin(lng1) + q * cos(lat2) * sin(lng2)
                val z = p * sin(lat1) + q * sin(lat2)
                doubleArrayOf(Math.toDegrees(atan2(z, sqrt(x * x + y * y))), Math.toDegrees(atan2(y, x)))
            }
        }

        /** Google's encoded polyline: each coordinate in 1e-5 degrees, as the difference to the one before. */
        fun encode(points: List<DoubleArray>): String {
            val out = StringBuilder()
            var previous = longArrayOf(0, 0)
            for (point in points) {
                val current = longArrayOf((point[0] * 1e5).roundToLong(), (point[1] * 1e5).roundToLong())
                for (i in 0..1) {
                    val delta = current[i] - previous[i]
                    var value = if (delta < 0) (delta shl 1).inv() else delta shl 1
                    while (value >= 0x20) {
                        out.append(((0x20 or (value and 0x1f).toInt()) + 63).toChar())
                        value = value shr 5
                    }
                    out.append((value + 63).toInt().toChar())
                }
                previous = current
            }
            return out.toString()
        }
    }
}
