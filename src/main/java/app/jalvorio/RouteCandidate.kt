package app.jalvorio

import app.actions2.GeoPoint

/**
 * The outcome of a Smart Directions route search: from startingPoint to destination, the routes
 * through the primary points of interest (shortest first) and the alternate points, and whether
 * the direct route is a short one.
 */
data class RouteCandidate(
    val startingPoint: GeoPoint,
    val destination: GeoPoint,
    val suggestions: DrareRa,
    val isShortRoute: Boolean
)
