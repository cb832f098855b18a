/*
 * Pairs a point of interest with its distance to the sampled route waypoint it is nearest to.
 */
package routing.pointsofinterest

import app.jalvorio.PointOfInterest

data class PointOfInterestAndDistance(val pointOfInterest: PointOfInterest, val distance: Double)
