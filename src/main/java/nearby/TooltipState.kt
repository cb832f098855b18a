/*
 * Compose-observable tooltip state. Position and visibility are backed by mutableStateOf, so
 * composables that read them recompose when either is reassigned. The tooltip starts hidden, at a
 * zero-size, top-anchored position.
 */
package nearby

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp

class TooltipState{
    var position by mutableStateOf(
        TooltipPosition(
            x = 0.dp,
            y = 0.dp,
            width = 0.dp,
            height = 0.dp,
            anchor = TooltipPosition.Anchor.top
        )
    )
    var visible by mutableStateOf(false)
}
