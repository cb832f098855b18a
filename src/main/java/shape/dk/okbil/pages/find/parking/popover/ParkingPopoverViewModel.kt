/*
 * Backs the parking popover bottom sheet. bindView inflates the popover card layout and gives its
 * binding this view model and the parking area name-and-code view model. itemViewSelector tells
 * the item list which layout to inflate for each step or helper view model. Each recognized item
 * type maps to its own layout, and all of them go through the same viewModel binding variable.
 */
package shape.dk.okbil.pages.find.parking.popover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding3.ParkingAreaPopoverBinding
import dk.ok.android.findtank.business.BR
import navigation.DialogCategory
import dk.ok.android.findtank.business.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import me.tatarka.bindingcollectionadapter2.OnItemBind
import shape.dk.okbil.library.DateTimePickerViewModel
import shape.dk.okbil.pages.find.parking.area.ParkingAreaDistanceVerificationViewModel
import shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel
import shape.dk.okbil.pages.find.parking.area.ParkingAreaSelectionViewModel
import shape.dk.okbil.pages.find.parking.area.ServiceAreaMessageViewModel
import shape.dk.okbil.pages.find.station.popover.vehicle_selection.StationPopoverVehicleSelectionViewModel

class ParkingPopoverViewModel constructor(

        val parkingAreaNameAndCodeViewModel: ParkingAreaNameAndCodeViewModel

) : DaldaTraViewModel() {
    /**
     * Category that identifies this dialog as the parking popover.
     */
    override val id: DialogCategory = DialogCategory.ParkingPopover

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToParent is false, so the inflated view is not added to container here; only the
        // root is returned.
        val binding = DataBindingUtil.inflate<ParkingAreaPopoverBinding>(inflater,
                R.layout.card_popover_view_parking, container, false)
        val view = binding.root
        // The layout receives two separate variables: this popover view model and the area view
        // model passed to the constructor.
        binding.setDaldaTra(this)
        binding.setParkingArea(parkingAreaNameAndCodeViewModel)
        return view
    }

    override fun onDialogState(dialogState: BottomSheetState) {

        val isExpanded = dialogState is BottomSheetState.ExpandedState
    }

    override val itemViewSelector: OnItemBind<Any> get() {
        // A new OnItemBind is created each time this property is read. The checks run top to
        // bottom and the first matching type wins, so a subclass listed after its parent type
        // would get the parent's layout. An item of none of these types gets no layout from this
        // selector.
        return OnItemBind { itemBinding, _, item ->

            if (item is ParkingProductSelectionProviderViewModel) {
                // For example, every ParkingProductSelectionProviderViewModel from the step
                // creator is shown with the product selection step layout, whichever creator
                // method built it.
                itemBinding.set(BR.viewModel, R.layout.view_page_parking_step_product_selection)
            } else if (item is ParkingProgressProviderViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_page_parking_progress_step)
            } else if (item is ParkingReceiptViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_page_parking_transaction_step)
            } else if (item is PurchaseReceiptNoteProviderViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_parking_receipt_note)
            } else if (item is ParkingAreaSelectionViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_parking_area_selector)
            } else if (item is DateTimePickerViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_date_time_picker)
            } else if (item is StationPopoverVehicleSelectionViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_page_card_vehicles)
            } else if (item is ServiceAreaMessageViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_parking_service_area_message)
            } else if (item is ParkingProductInitialProductProviderViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_parking_initial_product_step)
            } else if (item is ReceiptShareViewModel) {
                itemBinding.set(BR.viewModel, R.layout.receipt_share_view)
            } else if (item is ParkingAreaDistanceVerificationViewModel) {
                itemBinding.set(BR.viewModel, R.layout.view_parking_area_distance_verification)
            }

        }
    }
}
