/*
 * Wraps the restriction tooltip as a map overlay ItemData, so the overlay's Compose call renders
 * it from the held TooltipState.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import androidx.compose.runtime.Composable
import app.map.overlay.ItemData
import nearby.TooltipState

class EvChargingRestrictionToolTipComposeCompatibilityView(
    private val tooltipViewModel: TooltipState
) : ItemData {

    @Composable
    override fun Compose() {
        EvChargingRestrictionToolTip(tooltipViewModel)
    }
}
