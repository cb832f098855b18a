/*
 * Converts a possibly null lookup result into a LatLngPoint.
 */
@file:JvmName("PlacesSearchLookupResultKt")

package dk.brarono.okbilistkit.entities.parking.search

import app.actions2.LatLngPoint

/**
 * A null receiver yields the point (0.0, 0.0).
 */
fun PlacesSearchLookupResult?.toLocationPoint(): LatLngPoint {
    return LatLngPoint(
            latitude = this?.latitude ?: 0.0,
            longitude = this?.longitude ?: 0.0
    )
}
