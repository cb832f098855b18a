package app.map.overlay

import androidx.compose.runtime.Composable

/**
 * Content that can be shown through a compose compatibility view.
 */
interface ItemData {
    /**
     * A composable that renders the content of the item
     */
    @Composable
    fun Compose()
}
