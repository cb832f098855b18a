/*
 * Shows a tooltip banner driven by the given TooltipState, with empty banner content.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import androidx.compose.runtime.Composable
import nearby.Banner
import nearby.TooltipState

@Composable
fun EvChargingRestrictionToolTip(
    tooltipViewModel: TooltipState
) {
    Banner(
        viewModel = tooltipViewModel,
    ) { }
}
