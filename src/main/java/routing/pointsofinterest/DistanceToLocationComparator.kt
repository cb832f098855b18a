/*
 * Orders points of interest by their distance to one fixed location, nearest first, which picks
 * out the point closest to a route's origin.
 */
package routing.pointsofinterest

import app.actions2.GeoPoint
import app.jalvorio.PointOfInterest

class DistanceToLocationComparator<T : PointOfInterest>(val location: GeoPoint) : Comparator<T> {

    override fun compare(o: T, o2: T): Int {
        val distance1 = o.location.distanceTo(location).value
        val distance2 = o2.location.distanceTo(location).value
        return compareValues(distance1, distance2)
    }
}
