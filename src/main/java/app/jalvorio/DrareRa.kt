package app.jalvorio

/**
 * The routes through the primary points of interest, and the alternate points that have no route
 * calculated yet.
 */
data class DrareRa(
    val primary: MutableList<RouteSuggestion>,
    val alternates: List<PointOfInterest>
)
