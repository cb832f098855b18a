/*
 * Popover dialog view model that tells the list adapter which layout to inflate for each page view
 * model it holds. Each item is matched by its runtime type to one layout, and every branch binds
 * it through the viewModel binding variable, so a new page type needs its own branch here.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import dk.ok.android.findtank.business.BR
import navigation.DialogCategory
import dk.ok.android.findtank.business.R
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import me.tatarka.bindingcollectionadapter2.OnItemBind
import shape.dk.okbil.pages.find.station.popover.business_card_input.OdometerNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.pin.PinCodeNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListNavigationStepViewModel
import shape.dk.okbil.pages.settings.faq.FaqViewModel

/**
 * The dialog category defaults to the EV charging popover.
 */
class EVPopoverViewModel(override val id: DialogCategory = DialogCategory.EvChargingPopover) :
    DaldaTraViewModel() {

    /**
     * Each read of this property builds a new OnItemBind. Branches are checked in order, so the
     * first matching type wins, and an item of any other type leaves the binding unset.
     */
    override val itemViewSelector: OnItemBind<Any>
        get() = OnItemBind { itemBinding, _, item ->
            when (item) {
                is EVChargingStationViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_ev_popover)
                }
                is EVChargingProgressViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_ev_progress)
                }
                is EVReceiptNavigationStepViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_receipt)
                }
                is PinCodeNavigationStepViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_pin_code)
                }
                is FaqViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_faq)
                }
                is SharedVehicleListNavigationStepViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_shared_vehicle)
                }
                is OdometerNavigationStepViewModel -> {
                    itemBinding.set(BR.viewModel, R.layout.view_page_navigation_step_odometer)
                }
            }
        }
}
