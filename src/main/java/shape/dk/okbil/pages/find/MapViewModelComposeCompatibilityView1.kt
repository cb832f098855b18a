/*
 * A map overlay item whose Compose call draws no UI.
 */
package shape.dk.okbil.pages.find

import androidx.compose.runtime.Composable
import app.map.overlay.ItemData

class MapViewModelComposeCompatibilityView1 : ItemData {
    // Renders nothing.
    @Composable
    override fun Compose() {

    }

}
