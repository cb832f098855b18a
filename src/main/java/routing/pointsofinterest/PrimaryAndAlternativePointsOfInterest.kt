/*
 * Holds the nearest route picks, at most two, and the filtered alternatives.
 */
package routing.pointsofinterest

import app.jalvorio.PointOfInterest

data class PrimaryAndAlternativePointsOfInterest(val primaryPointsOfInterest: List<PointOfInterest>, val alternativePointsOfInterest: List<PointOfInterest>)
