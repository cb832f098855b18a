/*
 * Primary and alternate points of interest found for a route, plus its short-route flag.
 */
package app.jalvorio

data class PointsOfInterest(
    val primaryPointsOfInterest: List<PointOfInterest>,
    val alternatePointsOfInterest: List<PointOfInterest>,
    val isShortRoute: Boolean
)
