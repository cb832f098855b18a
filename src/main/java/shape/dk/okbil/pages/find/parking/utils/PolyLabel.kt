/*
 * Finds a label point inside a polygon by a best-first search over square cells. The bounding box
 * is tiled, and a priority queue pops the cell with the highest possible distance first. A cell is
 * split into four only while it could still beat the best point by more than precision. Each Cell
 * measures its signed distance when built, through pointToPolygonDistance and segmentDistanceSq.
 * The best point starts as whichever of centroidCell and the box centre lies deeper inside.
 */
package shape.dk.okbil.pages.find.parking.utils

import java.util.PriorityQueue
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * The pole of inaccessibility of a polygon (outer ring first, then holes; each point [x, y]): the
 * inside point farthest from the outline, found to within [precision] by searching square cells.
 * The result's distance is that point's distance to the outline.
 */
fun findLabelPosition(polygon: List<List<List<Double>>>, precision: Double = 1.0): PolyLabelResult {
    val outer = polygon.firstOrNull().orEmpty()
    // An empty outer ring gives the origin with distance zero.
    if (outer.isEmpty()) return PolyLabelResult(0.0, 0.0, 0.0)
    var minX = Double.MAX_VALUE
    var minY = Double.MAX_VALUE
    var maxX = -Double.MAX_VALUE
    var maxY = -Double.MAX_VALUE
    for (p in outer) {
        minX = min(minX, p[0]); minY = min(minY, p[1])
        maxX = max(maxX, p[0]); maxY = max(maxY, p[1])
    }
    val width = maxX - minX
    val height = maxY - minY
    val cellSize = min(width, height)
    // The tile size is the shorter box side, so a box that is flat in either direction stops here
    // at its min corner.
    if (cellSize == 0.0) return PolyLabelResult(minX, minY, 0.0)

    val queue = PriorityQueue<Cell>(compareByDescending { it.max })
    var h = cellSize / 2
    var x = minX
    // Tiles the box in cellSize steps. For example, a 10 by 4 box gives cells of size 4 centred at
    // (2,2), (6,2) and (10,2), and the last cell overhangs the box.
    while (x < maxX) {
        var y = minY
        while (y < maxY) {
            queue.add(Cell(x + h, y + h, h, polygon))
            y += cellSize
        }
        x += cellSize
    }
    var best = centroidCell(polygon)
    val boxCell = Cell(minX + width / 2, minY + height / 2, 0.0, polygon)
    if (boxCell.d > best.d) best = boxCell

    while (queue.isNotEmpty()) {
        val cell = queue.poll()!!
        if (cell.d > best.d) best = cell
        // No point in this cell can beat best by more than precision, so the cell is not split.
        if (cell.max - best.d <= precision) continue
        h = cell.h / 2
        queue.add(Cell(cell.x - h, cell.y - h, h, polygon))
        queue.add(Cell(cell.x + h, cell.y - h, h, polygon))
        queue.add(Cell(cell.x - h, cell.y + h, h, polygon))
        queue.add(Cell(cell.x + h, cell.y + h, h, polygon))
    }
    return PolyLabelResult(best.x, best.y, best.d)
}

private class Cell(val x: Double, val y: Double, val h: Double, polygon: List<List<List<Double>>>) {
    /** Signed distance from the centre to the outline, negative outside. */
    val d = pointToPolygonDistance(x, y, polygon)
    /** The most any point of the cell can reach. */
    val max = d + h * sqrt(2.0)
}

private fun centroidCell(polygon: List<List<List<Double>>>): Cell {
    val points = polygon[0]
    var area = 0.0
    var cx = 0.0
    var cy = 0.0
    var j = points.size - 1
    for (i in points.indices) {
        val a = points[i]
        val b = points[j]
        val f = a[0] * b[1] - b[0] * a[1]
        cx += (a[0] + b[0]) * f
        cy += (a[1] + b[1]) * f
        // f sums to twice the signed area, so this adds up to six times the area, the divisor of
        // the centroid formula.
        area += f * 3
        j = i
    }
    // A zero-area ring has no centroid, so its first vertex is used.
    return if (area == 0.0) Cell(points[0][0], points[0][1], 0.0, polygon) else Cell(cx / area, cy / area, 0.0, polygon)
}

private fun pointToPolygonDistance(x: Double, y: Double, polygon: List<List<List<Double>>>): Double {
    var inside = false
    var minDistSq = Double.MAX_VALUE
    for (ring in polygon) {
        var j = ring.size - 1
        for (i in ring.indices) {
            val a = ring[i]
            val b = ring[j]
            // Ray casting: an edge that crosses the horizontal line through y to the right of x
            // flips inside. Hole rings flip it again, so a point in a hole counts as outside.
            if ((a[1] > y) != (b[1] > y) && x < (b[0] - a[0]) * (y - a[1]) / (b[1] - a[1]) + a[0]) inside = !inside
            minDistSq = min(minDistSq, segmentDistanceSq(x, y, a, b))
            j = i
        }
    }
    return (if (inside) 1 else -1) * sqrt(minDistSq)
}

private fun segmentDistanceSq(px: Double, py: Double, a: List<Double>, b: List<Double>): Double {
    var x = a[0]
    var y = a[1]
    var dx = b[0] - x
    var dy = b[1] - y
    if (dx != 0.0 || dy != 0.0) {
        // t is the projection of p onto the segment. Values above 1 snap to b, values in (0,1] use
        // the projected point, and values at or below 0 keep a.
        val t = ((px - x) * dx + (py - y) * dy) / (dx * dx + dy * dy)
        if (t > 1) {
            x = b[0]; y = b[1]
        } else if (t > 0) {
            x += dx * t; y += dy * t
        }
    }
    dx = px - x
    dy = py - y
    return dx * dx + dy * dy
}
