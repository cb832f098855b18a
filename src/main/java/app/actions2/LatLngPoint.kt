package app.actions2

import android.location.Location

/**
 * A GeoPoint given by its two coordinates.
 */
data class LatLngPoint(override val latitude: Double, override val longitude: Double) : GeoPoint {
    constructor(location: Location) : this(location.latitude, location.longitude)
}
