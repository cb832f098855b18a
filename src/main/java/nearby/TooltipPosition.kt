/*
 * Tooltip placement and size in Dp, plus the anchor that TooltipShape uses to choose which edge
 * carries the pointer.
 */
package nearby

import androidx.compose.ui.unit.Dp

data class TooltipPosition(
    val x: Dp,
    val y: Dp,
    val width: Dp,
    val height: Dp,
    val anchor: Anchor
) {
    enum class Anchor {
        top, bottom
    }
}
