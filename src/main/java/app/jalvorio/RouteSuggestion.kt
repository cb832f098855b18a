package app.jalvorio

import dk.brarono.okbilistkit.entities.map.Route

/**
 * A route through a point of interest: from the start to the point, and on to the destination.
 */
data class RouteSuggestion(
    val firstLeg: Route,
    val secondLeg: Route,
    val pointOfInterest: PointOfInterest,
    val kind: RouteKind
) {
    /** The travel time of both legs in seconds; suggestions are listed by it, shortest first. */
    fun sortKey(): Int = (firstLeg.legs + secondLeg.legs).sumOf { it.duration.value }
}
