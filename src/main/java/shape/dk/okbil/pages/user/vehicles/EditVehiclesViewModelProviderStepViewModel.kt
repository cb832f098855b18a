/*
 * Drives a bottom-sheet card that shows one vehicle's details and ends the edit flow by either
 * cancelling or confirming a delete. vehicleDetails starts each session: it stores the vehicle,
 * fills the observable fields the layout binds to, and returns a fresh Promise. The card later
 * resolves that Promise with VehicleDetailsState.Empty when a delete is confirmed, or rejects it
 * with EditVehicleError.cancelled on a back press or when the sheet collapses. onCardItemResume
 * hands over the header view model and keyboard handler, which the loading, success and error
 * callbacks then switch on and off. vehicleDetails must run before any back press or delete,
 * because the promise is lateinit.
 */
package shape.dk.okbil.pages.user.vehicles

import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import device.control.VehicleDetailsComponent
import device.control.VehicleDetailsState

import app.cardstate.VehiclePowerType
import app.cardstate.VehicleType

import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleError
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

import app.parking.payment2.PaymentComponent

import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.MessageDialog as MessageDialogViewModel
import app.dialog.MessageDialog.ButtonViewModel

import app.dialog.MessageDialog

import vehiclename.VehicleTitleFormatter

import shape.dk.okbil.CustomApplication

/**
 * This class is intended to control the final statemanagement of the edit vehicles flow.
 * The final state is either
 * * cancel
 * * or delete
 */
class EditVehiclesViewModelProviderStepViewModel : VehicleDetailsComponent,
    DaldaTraViewModel.CardItem {

    val vehicleBrand = ObservableField<String>()
    val vehicleModel = ObservableField<String>()
    val vehicleFuelType = ObservableField<String>()
    val licencePlate = ObservableField<String>()
    /**
     * Declared for binding, but populateFieldsWithVehicleDetails never sets it, so it stays null
     * unless something else sets it.
     */
    val isUndercarriageRinseDisabled = ObservableField<Boolean>()
    val vehicleVariant = ObservableField<String>()
    val vehicleProductionYear = ObservableField<String>()
    val showBrand = ObservableBoolean()
    val showModel = ObservableBoolean()
    val showVariant = ObservableBoolean()
    val showVehicleProductionYear = ObservableBoolean()
    override val navigationIdentifier: String
        get() = "EditVehiclesViewModelProviderStepViewModel"
    override val isCardItemIntermediate: Boolean
        get() = true
    /**
     * This is replaced on every vehicleDetails call. Reading it before the first call throws
     * UninitializedPropertyAccessException, so a back press or delete before then fails.
     */
    private lateinit var promise: Promise<VehicleDetailsState, Exception, Unit>
    private var hasVehicleBeenEdited = false
    private var hideSoftKeyboard: KeyboardHandler? = null
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null
    /**
     * One instance is kept, unlike the throwaway dialog in showConfirmPopOp, so that
     * deleteSuccessState and deleteErrorState can close the same dialog the delete button opened.
     */
    private val deleteMessageDialog: MessageDialog = MessageDialog()
    val isEditable = ObservableBoolean()
    private var vehicle: Vehicle? = null
    /**
     * This stays null until vehicleDetails runs. showDeleteCarPopOp treats null the same as false.
     */
    private var vehicleHasVelteTecSubscription: Boolean? = null

    /**
     * The cancel error is marked as handled before it is confirmed or returned.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        EditVehicleError.cancelled.handled = true

        // When the edited flag is set, rejecting the promise waits for the OK button in the
        // confirmation dialog. Otherwise the promise is rejected at once with the same cancelled
        // error.
        if (hasVehicleBeenEdited) {
            showConfirmPopOp(EditVehicleError.cancelled)
        } else {
            promise.returnError(EditVehicleError.cancelled)
        }

        /**
         * This view model must handle its own backpress event.
         */
        return true
    }

    private fun showConfirmPopOp(error: EditVehicleError) {
        with(CustomApplication.context) {
            // Each call builds a new dialog, so the cancel and OK actions dismiss only this
            // instance.
            with(MessageDialog()) {
                val buttonViewModels = object : ArrayList<ButtonViewModel>() {
                    init {
                        add(
                            ButtonViewModel(
                                object : ButtonViewModel.Action {
                                    override fun execute() {

                                        dismiss()
                                    }
                                },
                                getString(R.string.cancel),
                                false
                            )
                        )
                        add(
                            ButtonViewModel(
                                object : ButtonViewModel.Action {
                                    // OK closes the dialog first and then rejects the session
                                    // promise, so the caller sees the error only after the dialog
                                    // is gone.
                                    override fun execute() {
                                        dismiss()
                                        promise.returnError(error)
                                    }
                                },
                                getString(R.string.ok),
                                true
                            )
                        )
                    }
                }
                // The first entry of buttonViewModels, the cancel button, is passed as the
                // dialog's second argument.
                val viewModel = MessageDialogViewModel(
                    buttonViewModels, buttonViewModels[0], true, 0,
                    getString(R.string.edit_car_confirmation),
                    getString(R.string.are_you_sure_delete_car),
                    false,
                    true
                )
                show(viewModel, false, null)
            }
        }
    }

    /**
     * A confirmed delete leaves the dialog open in its loading state. This callback and
     * deleteErrorState are what close it.
     */
    override fun deleteSuccessState() {

        dismissDeleteMessageDialog()
    }

    override fun deleteErrorState() {
        dismissDeleteMessageDialog()
    }

    private fun dismissDeleteMessageDialog() {
        deleteMessageDialog.dismiss()
    }

    private fun populateFieldsWithVehicleDetails(vehicle: Vehicle) {
        licencePlate.set(vehicle.registrationNumber)
        // The flag is true only for a non-null, non-empty value. For example, brand "" or null
        // gives false and hides the row.
        showBrand.set(vehicle.brand.isNullOrEmpty().not())
        // The brand row shows the combined brand-and-model title from VehicleTitleFormatter, not
        // the raw brand string.
        vehicleBrand.set(
            VehicleTitleFormatter.brandAndModel(
                vehicle,
                vehicle.brand,
                vehicle.model
            )
        )
        showModel.set(vehicle.model.isNullOrEmpty().not())
        vehicleModel.set(vehicle.model)
        showVehicleProductionYear.set(vehicle.productionYear.isNullOrEmpty().not())
        vehicleProductionYear.set(vehicle.productionYear)
        showVariant.set(vehicle.vehicleVariant.isNullOrEmpty().not())
        vehicleVariant.set(vehicle.vehicleVariant)
        vehicleFuelType.set(
            CustomApplication.context.getString(
                VehiclePowerType.fromCode(vehicle.powerType).labelResId
            )
        )
        val vehicleType = VehicleType.fromCode(vehicle.type)
        // The header is null until onCardItemResume has run. If vehicleDetails comes first, this
        // update is silently skipped.
        daldaTraHeaderViewModel?.stepIndex?.set(vehicleType.listIconResId)
        fieldsEditable(true)
    }


    /**
     * We warn the user about deleting a vehicle.
     */
    fun deleteButtonPressed(view: View) {
        showDeleteCarPopOp()
    }

    private fun showDeleteCarPopOp() {
        with(CustomApplication.context) {
            // This is declared before the buttons so the delete action can capture it. It is
            // assigned only after the view model exists, which is before any button can be
            // pressed.
            var messageDialogViewModel: MessageDialogViewModel? = null
            // Only an explicit true picks the subscription-specific texts. False or null fall back
            // to the standard delete texts.
            val headerTextResourceId = if (vehicleHasVelteTecSubscription == true) {
                R.string.VEHICLES_EDIT_VEHICLE_DELETE_FREE_WASH_CAR_HEADER_TEXT
            } else {
                R.string.VEHICLES_EDIT_VEHICLE_DELETE_HEADER_TEXT
            }
            val descriptionTextResourceId = if (vehicleHasVelteTecSubscription == true) {
                R.string.VEHICLES_EDIT_VEHICLE_DELETE_FREE_WASH_CAR_TEXT
            } else {
                R.string.VEHICLES_EDIT_VEHICLE_DELETE_DESCRIPTION
            }

            val buttonViewModels = object : ArrayList<ButtonViewModel>() {
                init {
                    add(
                        ButtonViewModel(
                            object : ButtonViewModel.Action {
                                override fun execute() {
                                    deleteMessageDialog.dismiss()
                                }
                            },
                            getString(R.string.cancel),
                            false
                        )
                    )
                    add(
                        ButtonViewModel(
                            object : ButtonViewModel.Action {
                                override fun execute() {
                                    // Delete does not close the dialog. It switches the dialog to
                                    // loading and resolves the promise so the caller can perform
                                    // the deletion.
                                    messageDialogViewModel?.startLoading()
                                    promise.returnValue(VehicleDetailsState.Empty)
                                }
                            },
                            getString(R.string.VEHICLES_EDIT_VEHICLE_DELETE_HEADER_TEXT),
                            true
                        )
                    )
                }
            }
            val viewModel = MessageDialogViewModel(
                buttonViewModels, buttonViewModels[0], false, 0,
                getString(headerTextResourceId),
                getString(descriptionTextResourceId),
                false,
                true
            )
            messageDialogViewModel = viewModel
            deleteMessageDialog.show(viewModel, false, null)
        }
    }

    override fun vehicleDetails(
        vehicle: Vehicle,
        vehicleHasVelteTecSubscription: Boolean
    ): Promise<VehicleDetailsState, Exception, Unit> {
        // A new Promise per call means a later vehicleDetails call drops the earlier session's
        // promise. Button actions read the field when clicked, so they complete the newest
        // promise.
        promise = Promise()
        this.vehicle = vehicle
        this.vehicleHasVelteTecSubscription = vehicleHasVelteTecSubscription
        populateFieldsWithVehicleDetails(vehicle)

        return promise
    }

    override fun errorState() {
        fieldsEditable(true)
        showDismissArrow()
    }

    /**
     * This hides the keyboard, clears the header text, locks the fields and removes the close icon
     * while work runs. errorState and successState restore the fields and the icon, but not the
     * header text.
     */
    override fun loadingState() {
        hideKeyboard()
        startLoading()
        fieldsEditable(false)
        hideDismissArrow()
    }

    override fun successState() {

        fieldsEditable(true)
        showDismissArrow()
    }

    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        hideSoftKeyboard: KeyboardHandler?,
        bottomSheetState: BottomSheetState?
    ) {
        this.hideSoftKeyboard = hideSoftKeyboard
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel
        // The close icon set here is the same one that showDismissArrow restores after
        // hideDismissArrow removed it during loading.
        this.daldaTraHeaderViewModel?.iconResource?.set(R.drawable.logo_station_information_close_view)
        this.daldaTraHeaderViewModel?.contentVisible?.set(true)
        this.daldaTraHeaderViewModel?.buttonVisible?.set(false)

        // The visit event is sent on every resume, not once per vehicle.
        trackScreenVisit()
    }

    private fun hideKeyboard() {
        hideSoftKeyboard?.hideKeyboard(true)
    }

    private fun startLoading() {
        daldaTraHeaderViewModel?.primaryText?.set(null)
    }

    private fun showDismissArrow() {
        daldaTraHeaderViewModel?.iconResource?.set(R.drawable.logo_station_information_close_view)
    }

    private fun hideDismissArrow() {
        daldaTraHeaderViewModel?.iconResource?.set(null)
    }

    private fun fieldsEditable(editable: Boolean) {
        isEditable.set(editable)
    }

    /**
     * Synchronized on this instance, so state callbacks from different threads run one at a time.
     * Both the drag-to-collapse and collapsed states go through handleBackPressEvent(null), so
     * collapsing the sheet acts like a back press. The sliding, expanded and unknown states do
     * nothing.
     */
    @Synchronized
    override fun onDialogState(dialogState: BottomSheetState) {
        when (dialogState) {
            is BottomSheetState.DragToCollapsedState -> handleBackPressEvent(null)
            is BottomSheetState.ExpandedState,
            is BottomSheetState.SlidingUpState,
            is BottomSheetState.SlidingDownState -> {
            }
            is BottomSheetState.CollapsedState -> handleBackPressEvent(null)
            is BottomSheetState.UnknownState -> {
            }
            else -> {}
        }
    }

    override fun setPopoverVisibilityObservable(visibility: ObservableBoolean?) {
    }

    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.VehicleEditScreenVisit)
    }
}
