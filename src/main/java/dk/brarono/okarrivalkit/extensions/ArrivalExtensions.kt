/*
 * Geographic helpers for GeoPoint and point-of-interest lists: a coarse box test on raw degree
 * differences, a 20-meter similarity check, and sorts that pair each point with its distance from
 * the user in meters, nearest first.
 */
package dk.brarono.okarrivalkit.extensions

import dk.brarono.okarrivalkit.internal.NearbyPointOfInterest
import dk.brarono.okarrivalkit.publics.PointOfInterest
import app.actions2.GeoPoint
import kotlin.math.abs

/**
 * Keeps the points of interest whose location is within 0.05 degrees of latitude and longitude of [userLocation].
 */
fun List<PointOfInterest>.inProximity(userLocation: GeoPoint) =
        this.filter {
            it.location.isInProximity(userLocation)
        }

/**
 * Compares raw degree differences, so a point 0.03 degrees off on both axes passes, one 0.06 off
 * on either fails, and exactly 0.05 passes.
 */
fun GeoPoint.isInProximity(location: GeoPoint): Boolean {
    val indistinctLat = abs(this.latitude - location.latitude) <= 0.05
    val indistinctLng = abs(this.longitude - location.longitude) <= 0.05

    return indistinctLat && indistinctLng
}

fun GeoPoint.isSimilar(location: GeoPoint) =
        this.isWithinMeters(20.0, location)

/**
 * Recomputes each distance from the new location instead of reusing the stored one.
 */
fun List<NearbyPointOfInterest>.sortedByDistanceNearbyPoint(userLocation: GeoPoint) =
    this.map {
        NearbyPointOfInterest(it.pointOfInterest,
                it.pointOfInterest.location.distanceTo(userLocation).meters)
    }.sortedBy { it.distanceFromUserInMeters }

fun List<PointOfInterest>.sortedByDistancePoint(userLocation: GeoPoint) =
        this.map {
            NearbyPointOfInterest(it,
                    it.location.distanceTo(userLocation).meters)
        }.sortedBy { it.distanceFromUserInMeters }
