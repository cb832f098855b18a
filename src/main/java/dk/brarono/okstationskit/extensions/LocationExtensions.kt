/*
 * Coordinate comparisons on GeoPoint: a rough box test within a fixed degree threshold on each
 * axis, and exact equality.
 */
@file:JvmName("Location_ExtensionsKt")

package dk.brarono.okstationskit.extensions

import app.actions2.GeoPoint
import kotlin.math.abs

/**
 * Both axes must differ by at most 0.05, e.g. 55.00 vs 55.03 passes, 55.00 vs 55.10 fails.
 */
fun GeoPoint.isInProximity(location: GeoPoint): Boolean {
    val defaultThreshold = 0.05
    val latitudeIsWithinThreshold = abs(this.latitude - location.latitude) <= defaultThreshold
    val longitudeIsWithinThreshold = abs(this.longitude - location.longitude) <= defaultThreshold
    return (latitudeIsWithinThreshold && longitudeIsWithinThreshold)
}


/**
 * Exact double comparison with no tolerance.
 */
fun GeoPoint.locationEqual(o: GeoPoint): Boolean = this.latitude == o.latitude && this.longitude == o.longitude
