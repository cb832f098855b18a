/*
 * Wraps a tooltip state as ItemData whose Compose renders Screen for that state.
 */
package nearby

import androidx.compose.runtime.Composable
import app.map.overlay.ItemData

internal class NearbyContent(
    private val viewModel: TooltipState
) : ItemData {
    @Composable
    override fun Compose() {
        Screen(viewModel)
    }
}
