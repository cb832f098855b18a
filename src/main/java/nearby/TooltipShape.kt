/*
 * Compose shape for a tooltip bubble: a rectangle with rounded 20-pixel corners, traced clockwise
 * from the top edge. A pointer is centred on one edge and extends outside the given size. Anchor
 * bottom puts the pointer above the top edge. Anchor top puts a smaller pointer below the bottom
 * edge.
 */
package nearby

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TooltipShape(
    val tooltipAnchor: TooltipPosition.Anchor
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // The top-anchored pointer is scaled to 0.7: half-width 21 and height 10.5 instead of 30
        // and 15.
        val scale = if (tooltipAnchor == TooltipPosition.Anchor.top) 0.7f else 1f
        val pointer = Path().apply {
            reset()

            // pointWidth is half the pointer's base. On a 200-wide box at full scale, the base
            // runs from 70 to 130 and the tip sits at 100.
            val pointWidth = (30f * scale)
            val pointHeight = 15f * scale

            // The bottom-anchor path starts left of centre on the top edge and curves up to a tip
            // at y = -pointHeight. It curves back down to the edge and runs on to where the
            // top-right corner begins.
            if (tooltipAnchor == TooltipPosition.Anchor.bottom) {
                moveTo(((size.width / 2)) - pointWidth, 0f)
                cubicTo(
                    x1 = ((size.width / 2) - (pointWidth * .5f)),
                    y1 = 0f,
                    x2 = (size.width / 2) - (pointWidth * .25f),
                    y2 = -pointHeight,
                    x3 = (size.width / 2),
                    y3 = -pointHeight
                )
                cubicTo(
                    x1 = (size.width / 2) + (pointWidth * .25f),
                    y1 = -pointHeight,
                    x2 = ((size.width / 2) + (pointWidth * .5f)),
                    y2 = 0f,
                    x3 = (size.width / 2) + pointWidth,
                    y3 = 0f
                )
                lineTo((size.width - 20f), 0f)
            } else {
                // With no pointer on the top edge, the path starts where the top-right corner
                // begins.
                moveTo((size.width - 20f), 0f)
            }
            // Each corner uses the corner point as its control point, rounding the corner over 20
            // pixels on each side.
            quadraticBezierTo((size.width), 0f, size.width, 20f)
            lineTo(size.width, size.height - 20f)
            quadraticBezierTo(size.width, size.height, x2 = size.width - 20f, y2 = size.height)
            // For anchor top, the pointer is traced right to left along the bottom edge, with its
            // tip at size.height + pointHeight.
            if (tooltipAnchor == TooltipPosition.Anchor.top) {
                lineTo((size.width / 2) + pointWidth, size.height)
                cubicTo(
                    x1 = ((size.width / 2) + (pointWidth * .5f)),
                    y1 = size.height,
                    x2 = (size.width / 2) + (pointWidth * .25f),
                    y2 = size.height + pointHeight,
                    x3 = (size.width / 2),
                    y3 = size.height + pointHeight
                )
                cubicTo(
                    x1 = ((size.width / 2) - (pointWidth * .25f)),
                    y1 = size.height + pointHeight,
                    x2 = (size.width / 2) - (pointWidth * .5f),
                    y2 = size.height,
                    x3 = ((size.width / 2) - pointWidth),
                    y3 = size.height
                )
            }
            // The bottom edge, the left side and the top-left corner bring the path back to (20,
            // 0), where close ends it.
            lineTo(20f, size.height)
            quadraticBezierTo(0f, size.height, 0f, size.height - 20f)
            lineTo(0f, 20f)
            quadraticBezierTo(0f, 0f, 20f, 0f)
            this.close()
        }

        return Outline.Generic(pointer)
    }
}
