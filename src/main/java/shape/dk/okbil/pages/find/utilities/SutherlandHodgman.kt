/*
 * Clips polygon rings to the rectangle of a map's visible bounds using Sutherland–Hodgman
 * clipping. Each point is a two-element list, index 0 taken as x and index 1 as y.
 * clipPolygonToMapBounds builds the rectangle's four corners as such points and hands each ring to
 * clipPolygon. clipPolygon cuts the ring against one rectangle edge at a time, using isInside to
 * classify vertices and intersection to add crossing points.
 */
package shape.dk.okbil.pages.find.utilities

import com.google.android.gms.maps.model.LatLngBounds

object SutherlandHodgman {

    /**
     * Writes both lines as a·x + b·y = c and solves them by Cramer's rule. It is only called when
     * p and q fall on different sides of edge a→b, so the lines cross.
     */
    private fun intersection(a: List<Double>, b: List<Double>, p: List<Double>, q: List<Double>): List<Double> {
        val a1: Double = b[1] - a[1]
        val b1: Double = a[0] - b[0]
        val c1: Double = a1 * a[0] + b1 * a[1]

        val a2: Double = q[1] - p[1]
        val b2: Double = p[0] - q[0]
        val c2: Double = a2 * p[0] + b2 * p[1]

        val delta: Double  = a1 * b2 - a2 * b1

        val xValue = (b2 * c1 - b1 * c2) / delta
        val yValue = (a1 * c2 - a2 * c1) / delta

        return arrayOf(xValue, yValue).asList()
    }

    /**
     * Inside means c is strictly left of the directed edge a→b, going by the sign of the cross
     * product. Points lying exactly on the edge count as outside.
     */
    private fun isInside(a: List<Double>, b: List<Double>, c: List<Double>): Boolean {
        return (a[0] - c[0]) * (b[1] - c[1]) > (a[1] - c[1]) * (b[0] - c[0])
    }

    // Clips the polygon against each edge of the clipper in turn
    private fun clipPolygon(poly: List<List<Double>>, clipper: List<List<Double>>): List<List<Double>> {
        // Each pass replaces polygon with the clipped output, so the next edge clips the result of
        // the last one. An empty ring stays empty, and an empty clipper returns an unchanged copy.
        var polygon = poly.toList()
        var len: Int
        var len2: Int
        var e1: List<Double>
        var e2: List<Double>
        var p1: List<Double>
        var p2: List<Double>
        var i: Int = 0
        var j: Int = 0

        len = clipper.size

        while (i < len) {
            len2 = polygon.size

            val clippedPolygon: MutableList<List<Double>> = mutableListOf<List<Double>>()

            // Edge i runs from the previous clipper vertex to vertex i, wrapping so that edge 0
            // starts at the last vertex.
            e1 = clipper[(i + len - 1) % len]
            e2 = clipper[i]

            while (j < len2) {
                p1 = polygon[(j + len2 - 1) % len2]
                p2 = polygon[j]
                if (isInside(e1, e2, p2)) {
                    if (!isInside(e1, e2, p1))
                        clippedPolygon.add(intersection(e1, e2, p1, p2))
                    clippedPolygon.add(p2)
                } else {
                    if (isInside(e1, e2, p1))
                        clippedPolygon.add(intersection(e1, e2, p1, p2))
                }
                j++
            }

            polygon = clippedPolygon
            // j must be reset here because it is declared outside the outer loop.
            j = 0
            i++
        }

        return polygon
    }

    fun clipPolygonToMapBounds(polygon: List<List<List<Double>>>, bounds: LatLngBounds): List<List<List<Double>>> {
        val southwest = bounds.southwest
        val northeast = bounds.northeast

        val northWest = arrayOf(southwest.latitude, northeast.longitude).asList()
        val southWest = arrayOf(southwest.latitude, southwest.longitude).asList()
        val northEast = arrayOf(northeast.latitude, northeast.longitude).asList()
        val southEast = arrayOf(northeast.latitude, southwest.longitude).asList()
        // This order is counter-clockwise with latitude as x, so "left" is the interior. For
        // bounds 0..10 and point (5,5), the edge (0,0)→(10,0) gives 25 > -25, which is inside.
        val mapBounds = arrayOf(southEast, northEast, northWest, southWest).asList()

        val tempPoly = polygon.toMutableList()

        // Each ring is clipped on its own, and the output keeps the same ring count and positions.
        for ((i: Int, clip: List<List<Double>>) in polygon.withIndex()) {
            tempPoly[i] = clipPolygon(clip, mapBounds)
        }

        return tempPoly.toList()
    }

}
