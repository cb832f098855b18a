/*
 * Holds a point with its route distance, plus the distance to a nearby point, or null when none
 * lies within the search radius.
 */
package routing.pointsofinterest

data class ClosestPointOfInterest(val pointsOfInterestAndDistance: PointOfInterestAndDistance, val distance: Double?)
