package app.utils

import dk.brarono.okbilistkit.entities.map.Route

/**
 * The route's length in metres: the distances of all its legs summed.
 */
fun Route.totalDistance(): Double = legs.sumOf { it.distance.value }.toDouble()

/**
 * A route under 20 km counts as short. At that length the search radius of
 * RelevantPointsOfInterestComponent (1000 m for a short route, else a twentieth of the length)
 * is the same on either side, so the radius grows without a jump.
 */
fun Route.isShortRoute(): Boolean = totalDistance() < 20000.0
