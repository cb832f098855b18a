package app.actions2

import android.location.Location

/**
 * A GeoPoint given by its two coordinates.
 */
data class LatLngPoint(override val latitude: Double, override val longitude: Double) : GeoPoint {
    override var heading: Float = 0f
        private set
    private var accuracyMeters: Double = 0.0

    /**
     * A measured position, with the bearing and accuracy of the fix.
     */
    constructor(location: Location) : this(location.latitude, location.longitude) {
        heading = location.bearing
        accuracyMeters = location.accuracy.toDouble()
    }

    override fun accuracy(): Double = accuracyMeters
}
