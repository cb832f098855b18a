/*
 * Drives a bottom-sheet card for adding a vehicle in two phases: entering a licence plate to
 * search, then confirming the vehicle details that were found. A navigation step calls
 * licensePlate(), searching(), vehicleDetails() or vehicleNotFound(), and addingVehicle(). The
 * promises those calls return are settled here from user actions: search, save or dismiss. The
 * private State value decides how a dismiss is handled, and the header view model passed to
 * onCardItemResume carries the primary button's text, colour and callback. Every header access is
 * null-safe, so button and icon changes have no effect until onCardItemResume has run.
 */
package shape.dk.okbil.pages.user.vehicles

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import app.actions.PromiseFactory
import app.bootstrap.AppState
import app.cardstate.VehiclePowerType
import app.cardstate.VehicleType
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.MessageDialog as MessageDialogViewModel
import app.dialog.MessageDialog
import app.parking.payment2.PaymentComponent

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.models.stations.StationsPromiseFactory
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleDetailsProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.VehicleSearchResult
import dk.brarono.okdevicekit.entities.errors.AddVehicleError
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.ev_charging.popover.ObservableColorSetter

import logging.Logger2

class AddVehiclesViewModelProviderStepViewModel : AddVehicleDetailsProviderNavigationStepInterface, DaldaTraViewModel.CardItem {

    /**
     * handleDismissPressed branches on this value. It is search while a plate is awaited, edit
     * once details are shown, and dismissed after the user closes or saves; in dismissed, a
     * dismiss does nothing.
     */
    sealed class State {
        object search : State()
        object edit : State()
        object dismissed : State()
    }

    /**
     * Starts in search, the only state in which onDialogState raises the keyboard when the sheet
     * expands.
     */
    private var state: State = State.search
    private var vehicle: VehicleSearchResult? = null
    /**
     * Created by licensePlate(). It is resolved with the plate by searchButtonPressed, or rejected
     * on dismiss or when a new search is requested.
     */
    private var licencePlatePromise: Promise<String?, AddVehicleError?, Unit?>? = null
    /**
     * Set by vehicleDetails or vehicleNotFound and cleared by licensePlate(). While it is
     * non-null, handleSearchButtonPressed treats a search press as a request to restart rather
     * than a first search.
     */
    private var addVehiclePromise: Promise<Void?, AddVehicleError?, Unit?>? = null

    private var isLoading = false
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null
    private var hideSoftKeyboard: KeyboardHandler? = null

    /**
     * Tracks whether this class last showed or hid the keyboard. Because showKeyboard(true) uses
     * toggleSoftInput, a second show call would hide the keyboard instead, so onDialogState checks
     * this flag first.
     */
    private var keyboardShowing = false
    /**
     * The view received with BottomSheetState.ExpandedState; its window token is used to hide the
     * keyboard.
     */
    private var keyboardHost: View? = null

    /**
     * The plate last sent to search. The property callback in setup compares the field against it:
     * after searching "AB12345", leaving the text unchanged shows GEM, and typing "AB12346"
     * switches back to SØG.
     */
    private var searchedlicensePlate: String = ""

    val carDetailsLoaded: ObservableBoolean = ObservableBoolean()
    val showSearchVehicleLoading: ObservableBoolean = ObservableBoolean()
    val vehicleBrand: ObservableField<String> = ObservableField()
    val vehicleModel: ObservableField<String> = ObservableField()
    val vehicleFuelType: ObservableField<String> = ObservableField()

    val licencePlate: ObservableField<String> = ObservableField()
    val vehicleVariant: ObservableField<String> = ObservableField()
    val vehicleProductionYear: ObservableField<String> = ObservableField()
    val showBrand: ObservableBoolean = ObservableBoolean()
    val showVariant: ObservableBoolean = ObservableBoolean()
    val showVehicleProductionYear: ObservableBoolean = ObservableBoolean()

    val isVehicleDetailsEditable: ObservableBoolean = ObservableBoolean()
    val isEditable: ObservableBoolean = ObservableBoolean()
    /**
     * The keyboard's Done action runs the same handler as the header search button. Returning
     * false leaves the event unconsumed.
     */
    var doneListener: TextView.OnEditorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            handleSearchButtonPressed()
        }
        false
    }

    //region private methods

    private fun searchButtonPressed() {
        // Hides the keyboard and sets the header's exclusiveMode while the search is pending;
        // licensePlate() and vehicleNotFound() set it back to false.
        showKeyboard(false)
        daldaTraHeaderViewModel?.exclusiveMode?.set(true)
        // Records the searched text so the property callback can tell whether the field still
        // matches the last search.
        searchedlicensePlate = licencePlate.get().toString()

        val licencePlate: String = searchedlicensePlate
        // Resolving the promise returned by licensePlate() delivers the plate to whoever is
        // waiting on it.
        this.licencePlatePromise?.returnValue(licencePlate)
    }

    private fun registerVehicleButtonPressed() {
        // Moves to dismissed before resolving addVehiclePromise with a null value, which confirms
        // the vehicle rather than rejecting it; later dismiss presses then do nothing.
        setState(State.dismissed, true)
        addVehiclePromise?.returnValue(null)
    }

    private fun handleDismissPressed() {
        // The search branch rejects with this error, which is flagged isHandled; the edit-state
        // prompt's dismiss action passes AddVehicleError.cancelled without applying the flag
        // itself.
        val cancelError = AddVehicleError.cancelled.apply { isHandled = true }

        Logger2.info("[DaldaTraDialog] $state")

        // In search, dismissal is immediate. In edit, the user has loaded details, so a prompt
        // asks whether to discard or save them first.
        when (state) {
            is State.search -> {
                // Both promises are rejected because either may be pending; a null one makes its
                // call a no-op.
                addVehiclePromise?.returnError(cancelError)
                licencePlatePromise?.returnError(cancelError)
                setState(State.dismissed, false)
            }
            is State.edit -> {
                // The prompt is built and shown on the main executor, because this handler is also
                // reached from onDialogState on a drag and from back presses.
                ComponentKit.getMainExecutor().execute {
                    val messageDialog = MessageDialog()

                    val buttonList: ArrayList<MessageDialogViewModel.ButtonViewModel> = ArrayList()
                    // Discard action: closes the prompt, rejects both pending promises and marks
                    // the card dismissed.
                    buttonList.add(MessageDialogViewModel.ButtonViewModel(object : MessageDialogViewModel.ButtonViewModel.Action {
                        override fun execute() {
                            messageDialog.dismiss()

                            licencePlatePromise?.returnError(AddVehicleError.cancelled)
                            addVehiclePromise?.returnError(AddVehicleError.cancelled)
                            setState(State.dismissed, false)
                            Logger2.debug("[AddVehicles] [dismissPrompt] dismiss action")
                        }
                    }, CustomApplication.context.getString(R.string.add_vehicle_dismiss_warning_action_dismiss), true))

                    // Save action: registerVehicleButtonPressed resolves addVehiclePromise and
                    // sets loading to true; the setState call after it sets loading back to false.
                    buttonList.add(MessageDialogViewModel.ButtonViewModel(object : MessageDialogViewModel.ButtonViewModel.Action {
                        override fun execute() {
                            messageDialog.dismiss()
                            registerVehicleButtonPressed()
                            setState(State.dismissed, false)
                            Logger2.debug("[AddVehicles] [dismissPrompt] add action")
                        }
                    }, CustomApplication.context.getString(R.string.add_vehicle_dismiss_warning_action_add), false, false))

                    messageDialog.show(MessageDialogViewModel(
                            buttonList,
                            buttonList[0],
                            true,
                            R.drawable.kort_ikon_errer,
                            CustomApplication.context.getString(R.string.add_vehicle_dismiss_warning_title),
                            CustomApplication.context.getString(R.string.add_vehicle_dismiss_warning_body),
                            true,
                            true), false, null)
                }
            }
            else -> {}
        }
    }

    /**
     * With no result pending, a search needs at least two characters after trimming: "A " trims to
     * "A" and is ignored, while "AB" searches. With a result pending, the current text is passed
     * to the restart error, or null if the field is null.
     */
    private fun handleSearchButtonPressed() {
        if (addVehiclePromise != null) {
            // A search has already produced a pending addVehiclePromise, so the current
            // vehicle creation is cancelled and the search is run again.
            licencePlatePromise?.returnError(
                licencePlate.get()?.let { AddVehicleError.cancelCurrentVehicleCreationAndSearchAgain(it) })
        } else {
            // Uses the same two-character rule as the property callback in setup, so the button
            // state and this check agree.
            if ("${licencePlate.get()}".trim().length >= 2) {
                searchButtonPressed()
            }
        }
    }

    /**
     * Showing needs a recorded keyboardHost. Hiding falls back to the current activity's decor
     * view when no host has been recorded yet.
     */
    private fun showKeyboard(show: Boolean) {
        if (show) {
            keyboardShowing = true
            keyboardHost?.apply {
                val imm = this.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // toggleSoftInput flips the current visibility, which is why keyboardShowing is
                // set just before this call.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            }
        } else {
            keyboardShowing = false

            val host = keyboardHost
            if (host != null) {
                val imm =
                    host.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(host.windowToken, 0)
            } else {
                // Uses the application context and the current activity's window token when no
                // ExpandedState view has been received.
                val imm = AppState.appContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                AppState.currentActivity.get()?.let { activity: BaseActivity ->
                    imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
                }
            }
        }
    }

    /**
     * Shows SØG in the dimmed colour and installs an empty callback, so taps do nothing. It is
     * used on resume and whenever the plate is shorter than two characters.
     */
    private fun disableSearchButton() {
        daldaTraHeaderViewModel?.primaryText?.set("SØG")
        daldaTraHeaderViewModel?.saveTextColor?.apply {
            ObservableColorSetter.setObservableColor(CustomApplication, R.color.typical_save_text_color_65, this)
        }
        daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback { }
    }

    /**
     * Changes only the text and callback; the colour stays as last set by
     * enableSearchVehicleButton or disableSearchButton.
     */
    private fun enableSaveVehicleButton() {
        daldaTraHeaderViewModel?.primaryText?.set("GEM")
        daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback { registerVehicleButtonPressed() }
    }

    /**
     * Restores the full text colour and routes taps to handleSearchButtonPressed.
     */
    private fun enableSearchVehicleButton() {
        daldaTraHeaderViewModel?.primaryText?.set("SØG")
        daldaTraHeaderViewModel?.saveTextColor?.apply {
            ObservableColorSetter.setObservableColor(CustomApplication, R.color.typical_save_text_color, this)
        }
        daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback { handleSearchButtonPressed() }
    }

    /**
     * Sets both the close icon and its callback, which routes to the same dismiss logic as back
     * presses and drags.
     */
    private fun showDismissArrow() {
        daldaTraHeaderViewModel?.iconResource?.set(R.drawable.logo_station_information_close_view)
        daldaTraHeaderViewModel?.callback = InfoPopoverViewModel.ActionCallback { handleDismissPressed() }
    }

    private fun hideDismissArrow() {
        daldaTraHeaderViewModel?.iconResource?.set(null)
    }

    /**
     * Each show flag follows whether its field is non-empty; the model has no flag. A null
     * powerType or type becomes code 0 before lookup.
     */
    private fun populateUIWithVehicleDetails(result: VehicleSearchResult) {
        Logger2.info("[AddVehiclesViewModelProviderStepViewModel] : populateUIWithVehicleDetails()")

        showBrand.set(!result.brand.isNullOrEmpty())
        vehicleBrand.set(result.brand)
        vehicleModel.set(result.model)
        showVehicleProductionYear.set(!result.productionYear.isNullOrEmpty())
        vehicleProductionYear.set(result.productionYear)
        showVariant.set(!result.vehicleVariant.isNullOrEmpty())
        vehicleVariant.set(result.vehicleVariant)
        vehicleFuelType.set(
            AppState.appContext.getString(
                VehiclePowerType.fromCode(result.powerType ?: 0).labelResId
            )
        )

        val vehicleType = VehicleType.fromCode(result.type ?: 0)
        // Replaces the generic icon_biler set in onCardItemResume with the icon for the found
        // vehicle's type.
        daldaTraHeaderViewModel?.stepIndex?.set(vehicleType.listIconResId)
    }

    /**
     * The first button cancels by rejecting addVehiclePromise with cancelled. The second resolves
     * it with null, continuing without the vehicle having been found.
     */
    private fun showVehicleNotFoundAlert() {
        val context = CustomApplication.context
        val messageDialog = MessageDialog()
        val buttonList = arrayListOf(
            MessageDialogViewModel.ButtonViewModel(object : MessageDialogViewModel.ButtonViewModel.Action {
                override fun execute() {
                    messageDialog.dismiss()
                    addVehiclePromise?.returnError(AddVehicleError.cancelled)
                }
            }, context.getString(R.string.cancel), false),
            MessageDialogViewModel.ButtonViewModel(object : MessageDialogViewModel.ButtonViewModel.Action {
                override fun execute() {
                    addVehiclePromise?.returnValue(null)
                    messageDialog.dismiss()
                }
            }, context.getString(R.string.ADD_VEHICLE_NOT_FOUND_ALERT_SAVE_BUTTON_TITLE), false))

        messageDialog.apply {
            show(MessageDialogViewModel(
                buttonList,
                buttonList[0],
                false,
                R.drawable.kort_vehicle_add_manual,
                context.getString(R.string.ADD_VEHICLE_NOT_FOUND_ALERT_TITLE),
                context.getString(R.string.ADD_VEHICLE_NOT_FOUND_ALERT_TEXT),
                true,
                true), false, null)
        }
    }
    //endregion private methods

    //region addVehicleDetailsProviderNavigationStepInterface

    override fun licensePlate(): Promise<String?, AddVehicleError?, Unit?> {
        // A fresh promise is created on every call and replaces any earlier one. Clearing
        // addVehiclePromise returns handleSearchButtonPressed to the plain-search path.
        licencePlatePromise = Promise()

        addVehiclePromise = null

        setState(State.search, false)
        daldaTraHeaderViewModel?.exclusiveMode?.set(false)

        return licencePlatePromise!!
    }

    /**
     * Locks input, shows the loading indicator and installs an empty header callback, so the
     * button is inert while the search runs.
     */
    override fun searching() {
        Logger2.debug("[AddVehiclesViewModelProviderStepViewModel] : searching()")
        setState(State.search, true)

        daldaTraHeaderViewModel?.activeCallback = InfoPopoverViewModel.ActionCallback { }
        isEditable.set(false)
        showSearchVehicleLoading.set(true)
    }

    /**
     * Creates the promise that the save or dismiss actions settle, fills the bound fields, and
     * switches to edit so that a dismiss now prompts first.
     */
    override fun vehicleDetails(vehicle: VehicleSearchResult): Promise<Void?, AddVehicleError?, Unit?> {
        addVehiclePromise = PromiseFactory.newPromise("[AddVehiclesViewModelProviderStepViewModel] : vehicleDetails()")

        this.vehicle = vehicle
        populateUIWithVehicleDetails(vehicle)

        setState(State.edit, false)

        vehicleSearchSuccessState()
        carDetailsLoaded.set(true)

        // The cast matches the declared return type of the PromiseFactory result.
        return addVehiclePromise as Promise<Void?, AddVehicleError?, Unit?>
    }

    override fun addingVehicle() {
        vehicleCreateLoadingState()
    }

    /**
     * Stores the promise for the not-found alert's buttons, then re-enables search and input so
     * the user can also correct the plate.
     */
    override fun vehicleNotFound(vehicle: VehicleSearchResult): Promise<Void?, AddVehicleError?, Unit?> {
        val promise: Promise<Void?, AddVehicleError?, Unit?> =
            StationsPromiseFactory.createLoggedPromise("[AddVehiclesViewModelProviderStepViewModel] : vehicleNotFound()")
        addVehiclePromise = promise

        // Keeps whatever state is current and only clears the loading flag.
        setState(state, false)
        daldaTraHeaderViewModel?.exclusiveMode?.set(false)
        showVehicleNotFoundAlert()
        vehicleSearchErrorState()

        return promise
    }

    //endregion

    //region CardItem

    override fun onCardItemResume(daldaTraHeaderViewModel: InfoPopoverViewModel?, hideSoftKeyboard: KeyboardHandler?, state: BottomSheetState?) {
        // From here on, the header calls made by the button and icon helpers take effect. The card
        // starts with the search button disabled and the generic vehicle icon.
        this.hideSoftKeyboard = hideSoftKeyboard
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel

        disableSearchButton()

        daldaTraHeaderViewModel?.stepIndex?.set(R.drawable.icon_biler)
        daldaTraHeaderViewModel?.iconResource?.set(R.drawable.logo_station_information_close_view)
        daldaTraHeaderViewModel?.contentVisible?.set(true)
        daldaTraHeaderViewModel?.buttonVisible?.set(false)

        trackScreenVisit()
    }

    /**
     * Synchronized so that concurrent sheet events do not interleave keyboardShowing and
     * keyboardHost updates.
     */
    @Synchronized
    override fun onDialogState(dialogState: BottomSheetState) {
        when (dialogState) {
            is BottomSheetState.SlidingUpState -> {
            }
            is BottomSheetState.SlidingDownState -> if (keyboardShowing) showKeyboard(false)
            is BottomSheetState.ExpandedState -> if (!keyboardShowing && state == State.search) {
                keyboardHost = dialogState.view
                showKeyboard(true)
            }
            is BottomSheetState.CollapsedState -> {
            }
            is BottomSheetState.DragToCollapsedState -> handleDismissPressed()
            is BottomSheetState.UnknownState -> {
            }
            else -> {}
        }
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    override fun setPopoverVisibilityObservable(observable: ObservableBoolean?) {
    }

    override val navigationIdentifier: String get() {
        return "AddVehiclesViewModelProviderStepViewModel"
    }

    override val isFinishing: Boolean? get() {
        return super<DaldaTraViewModel.CardItem>.isFinishing
    }

    override val isDraggable: Boolean? get() {
        return super<DaldaTraViewModel.CardItem>.isDraggable
    }

    /**
     * Always reports the back press as consumed, even in dismissed state, where
     * handleDismissPressed does nothing.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        handleDismissPressed()
        return true
    }

    //endregion

    private fun setState(state: State, isLoading: Boolean) {
        this.state = state
        this.isLoading = isLoading
    }

    private fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
    }

    //region setup Handler

    override fun setup() {
        Logger2.info("[AddVehiclesViewModelProviderStepViewModel] : setup()")
        setState(State.search, false)
        isEditable.set(true)
        licencePlate.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                val licensePlate: String? = licencePlate.get()
                if (licensePlate.toString().trim().length >= 2)
                {
                    if (licensePlate.toString() == searchedlicensePlate) {
                        enableSaveVehicleButton()
                    } else {
                        enableSearchVehicleButton()
                    }
                } else {
                    disableSearchButton()
                }
            }
        })
    }

    //endregion setup Handler

    //region view state management

    fun vehicleCreateLoadingState() {
        // Locks input and sets the header to exclusive mode while the vehicle is being created.
        isEditable.set(false)
        daldaTraHeaderViewModel?.exclusiveMode?.set(true)
    }

    fun vehicleCreateErrorState() {
        // Reverses vehicleCreateLoadingState and restores the close icon so the user can retry or
        // leave.
        showDismissArrow()
        isEditable.set(true)
        daldaTraHeaderViewModel?.exclusiveMode?.set(false)
    }

    fun vehicleSearchErrorState() {
        Logger2.debug("[AddVehiclesViewModelProviderStepViewModel] : vehicleSearchErrorState()")
        // Puts the card back into an editable search state and stops the loading indicator.
        enableSearchVehicleButton()
        showDismissArrow()
        isEditable.set(true)
        showSearchVehicleLoading.set(false)
    }

    fun vehicleSearchSuccessState() {
        Logger2.debug("[AddVehiclesViewModelProviderStepViewModel] : vehicleSearchSuccessState()")
        // Offers save for the found vehicle and stops the loading indicator.
        showDismissArrow()
        enableSaveVehicleButton()
        isEditable.set(true)
        showSearchVehicleLoading.set(false)
    }

    //endregion view state management
}
