/*
 * Composable entry point, called like a function, that renders the restriction details content for
 * a view model.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import androidx.compose.runtime.Composable
import daldatra.DaldaTraContent

object EVChargingStationViewModelLambda {

    @Composable
    operator fun invoke(
        vm: EVChargingRestrictionDetailsViewModel,
        cardContent: DaldaTraContent<*>
    ) {
        EVChargingRestrictionDetailsContent(vm)
    }
}
