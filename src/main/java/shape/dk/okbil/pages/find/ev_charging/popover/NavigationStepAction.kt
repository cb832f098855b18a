package shape.dk.okbil.pages.find.ev_charging.popover

import app.dialog.InfoPopoverViewModel
import shape.dk.okbil.pages.find.station.popover.fuel.FuelProgressNavigationStepViewModel

/**
 * The header action of a progress step: its info (FAQ) button.
 */
class NavigationStepAction(private val action: () -> Unit) : InfoPopoverViewModel.ActionCallback {

    constructor(step: FuelProgressNavigationStepViewModel) :
        this({ FuelProgressNavigationStepViewModel.triggerFaqButton(step) })

    override fun onAction() = action()
}
