/*
 * Draws a 1dp divider with configurable top and bottom spacing, for reuse in inline popup layouts.
 */
package shape.dk.okbil.pages.find.InlinePopup.CommonUiElements

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun HorizontalLine(
    modifier: Modifier = Modifier,
    topMargin: Dp = 16.dp,
    bottomMargin: Dp = 16.dp,
) {
    // The margins are chained after the caller's modifier, so anything the caller sets wraps
    // around this padding.
    Divider(
        modifier = modifier.padding(top = topMargin, bottom = bottomMargin),
        color = Color(0x20A2A2A2),
        thickness = 1.dp,
    )
}
