/*
 * Collects a plain-text vehicle name, an odometer reading or both inside a bottom-sheet card, and
 * hands the entered values back through promises. A caller starts a request with vehicle(),
 * odometer() or vehicleAndOdometer(); each clears the fields, opens entry, creates a fresh promise
 * and raises the keyboard. Change callbacks on the two text fields re-run
 * evaluateContinueButtonVisibility, which offers the header's continue action only when the
 * entered values match the mode fixed at construction, and pressing it resolves the pending
 * promise. onCardItemResume supplies the header view model and keyboard host; until it runs,
 * header updates and keyboard showing are skipped. A back press rejects every pending promise with
 * a cancellation error and hides the keyboard.
 */
package shape.dk.okbil.pages.find.station.popover.business_card_input

import app.parking.payment2.PaymentComponent
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.bootstrap.AppState
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import shape.dk.okbil.CustomApplication
import torsaria.UIComponents.GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleInformationProviderError
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleProviderVehicle

/**
 * The two constructor flags fix requiresState for the object's lifetime and are also mirrored into
 * observables in init.
 */
class OdometerNavigationStepViewModel (requiresOdometer: Boolean,
                                       requiresPlainTextVehicle: Boolean) :
        GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface,
        DaldaTraViewModel.CardItem {

    //Holds the reference to the headerviewmodel - great for updating header
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null

    //The main promise used to request odometer values
    private var odometerPromise: Promise<Int, Exception, Unit>? = null
    /**
     * Created by vehicle(); continueButtonPressed only resolves it when requiresState is
     * PlainTextVehicleOnly.
     */
    private var vehiclePromise: Promise<String, Exception, Unit>? = null
    /**
     * Created by vehicleAndOdometer(); continueButtonPressed only resolves it when requiresState
     * is Both.
     */
    private var vehicleAndOdometerPromise: Promise<Pair<String, Int>, Exception, Unit>? = null

    //The following holds state for the views
    val requestFocusOdometer = ObservableBoolean(false)
    /**
     * Set by showKeyboard, which always leaves exactly one of the two focus flags true.
     */
    val requestFocusVehicle = ObservableBoolean(false)

    //Hold reference to the views value.
    val vehicleValue = ObservableField<String?>()
    /**
     * Held as text and converted with toInt only when continue is pressed.
     */
    val odometerValue = ObservableField<String?>()

    /**
     * Both entry flags are only written through setState.
     */
    val allowVehicleEntry = ObservableBoolean()
    val allowOdometerEntry = ObservableBoolean()

    /**
     * Mirrors of the constructor flags for the views; odometer(vehicle) reads
     * requiresPlainTextVehicle to decide whether to prefill the vehicle name.
     */
    val requiresOdometer = ObservableBoolean()
    val requiresPlainTextVehicle = ObservableBoolean()

    /**
     * Turned on in onCardItemResume and off when continue is pressed.
     */
    @JvmField
    val editingEnabled = ObservableBoolean()

    //Used to determine the main state of the viewmodel, and the various visualizations.
    private val requiresState: RequiresState

    //The current possible values for this viewmodel.
    sealed class VehicleAndOdometerValues {
        /**
         * The variant depends only on which fields are non-empty, never on the mode.
         */
        data class vehicle(val vehicle: String) : VehicleAndOdometerValues()
        data class odometer(val odometer: String) : VehicleAndOdometerValues()
        data class vehicleAndOdometer(val vehicle: String, val odometer: String) : VehicleAndOdometerValues()
        object noInput : VehicleAndOdometerValues()
    }

    //Different states that this viewmodel can be in.
    enum class RequiresState {

        OdometerOnly,

        PlainTextVehicleOnly,

        //Vehicle - and - Odometer
        Both;

        companion object {
            /**
             * Odometer takes priority when only it is set; when both flags are false the result is
             * still PlainTextVehicleOnly, e.g. (false, false) gives PlainTextVehicleOnly.
             */
            fun getState(requiresOdometer: Boolean, requiresPlainTextVehicle: Boolean): RequiresState =
                    when {
                        requiresOdometer && requiresPlainTextVehicle -> {
                            Both
                        }
                        requiresOdometer -> {
                            OdometerOnly
                        }
                        else -> {
                            PlainTextVehicleOnly
                        }
                    }
        }
    }

    //Toggles the enable-state of the continue button - this is triggered when either odometer or vehicle changes. Shows the continue button if there is a value.
    fun evaluateContinueButtonVisibility() {
        val vehicleAndOdometerValues = getVehicleAndOdometerValues()
        // The values must match the mode exactly: in Both mode, vehicle "AB" with an empty
        // odometer yields the vehicle variant, so the continue text is hidden; in OdometerOnly
        // mode a filled vehicle field also hides it.
        val shouldShowContinueButton = when (requiresState) {
            RequiresState.Both -> vehicleAndOdometerValues is VehicleAndOdometerValues.vehicleAndOdometer
            RequiresState.OdometerOnly -> vehicleAndOdometerValues is VehicleAndOdometerValues.odometer
            else -> vehicleAndOdometerValues is VehicleAndOdometerValues.vehicle
        }
        daldaTraHeaderViewModel?.let {
            it.primaryText?.set(
                if (shouldShowContinueButton) CustomApplication.context.getString(R.string.continue_on) else null
            )
            // The callback is reassigned on every evaluation, so it always routes to this card's
            // continueButtonPressed.
            it.activeCallback = InfoPopoverViewModel.ActionCallback { continueButtonPressed() }
        }
    }

    //Will store the values from the views inside the promises
    private fun continueButtonPressed() {
        // Editing is disabled and the header put in exclusive mode before the promise is resolved.
        editingEnabled.set(false)
        daldaTraHeaderViewModel?.exclusiveMode?.set(true)
        val currentValues = getVehicleAndOdometerValues()
        when (requiresState) {
            RequiresState.Both -> {
                // If the values no longer match the mode, no promise is resolved.
                if (currentValues is VehicleAndOdometerValues.vehicleAndOdometer) {
                    vehicleAndOdometerPromise?.returnValue(
                            Pair(
                                    currentValues.vehicle,
                                    currentValues.odometer.toInt()
                            )
                    )
                }
            }
            RequiresState.OdometerOnly -> {
                if (currentValues is VehicleAndOdometerValues.odometer) {
                    odometerPromise?.returnValue(currentValues.odometer.toInt())
                }
            }
            else -> {
                if (currentValues is VehicleAndOdometerValues.vehicle) {
                    vehiclePromise?.returnValue(currentValues.vehicle)
                }
            }
        }
    }

    //Resets the state back to what it was when the view appeared (control flow)
    private fun resetState() {
        // Clears both fields as well, since setState always calls resetValues.
        setState(false, false, false)
    }

    //Resets the state values and removes all values from the views
    private fun resetValues() {
        this.odometerValue.set(null)
        this.vehicleValue.set(null)
    }

    //Sets the exclusive state, entry of the approiate values and resets the values.
    private fun setState(allowExclusiveMode: Boolean, allowVehicleEntry: Boolean, allowOdometerEntry: Boolean) {
        // Values are cleared first, so callers that prefill a vehicle name must do so after
        // calling setState, as the request methods do.
        resetValues()
        daldaTraHeaderViewModel?.run {
            exclusiveMode?.set(allowExclusiveMode)
        }
        this.allowVehicleEntry.set(allowVehicleEntry)
        this.allowOdometerEntry.set(allowOdometerEntry)
    }

    //Toggles the keyboard based on the requires state and the value of show/hide.
    //When showing the keyoard - based on the state the apprioate control state is set.
    //When hiding the keyboard the input method manager hides it.
    private var keyboardShowing: Boolean = false

    /**
     * Focus goes to the odometer field in Both and OdometerOnly modes and to the vehicle field
     * only in PlainTextVehicleOnly mode.
     */
    private fun showKeyboard(show: Boolean, state: RequiresState)  {
        if (show) {
            keyboardShowing = true
            when(state) {
                RequiresState.Both -> {
                    requestFocusOdometer.set(true)
                    requestFocusVehicle.set(false)
                }
                RequiresState.OdometerOnly -> {
                    requestFocusOdometer.set(true)
                    requestFocusVehicle.set(false)
                }
                RequiresState.PlainTextVehicleOnly -> {
                    requestFocusOdometer.set(false)
                    requestFocusVehicle.set(true)
                }
            }
            // Forcing the soft input happens only when a keyboard host view was supplied by
            // onCardItemResume.
            keyboardHost?.run {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            }
        } else {
            keyboardShowing = false
            // With a host view its window token is used; otherwise the current activity's decor
            // view token is used, and without an activity the method returns early.
            if(this.keyboardHost != null) {
                keyboardHost?.run {
                    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(this.windowToken, 0)
                }
            }
            else {
                val inputMethodManager = CustomApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val activity = AppState.currentActivity.get() ?: return
                inputMethodManager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
            }
            keyboardHost?.run {
                clearFocus()
            }
        }
    }

    /**
     * Taken from the dialog state's sheet view in onCardItemResume and never cleared here.
     */
    private var keyboardHost: View? = null

    //Sends off an event for our analytics.
    private fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
    }

    //Evaluates the current values of each everything entered in the views.
    private fun getVehicleAndOdometerValues(): VehicleAndOdometerValues {
        val vehicle = this.vehicleValue.get()
        val odometer = this.odometerValue.get()
        when {
            // The casts below hold because isNullOrEmpty has already ruled out null; e.g. vehicle
            // "" and odometer "12345" fall through to the odometer variant.
            !vehicle.isNullOrEmpty() and !odometer.isNullOrEmpty() -> {
                return VehicleAndOdometerValues.vehicleAndOdometer(vehicle as String, odometer as String)
            }
            !vehicle.isNullOrEmpty() -> {
                return VehicleAndOdometerValues.vehicle(vehicle as String)
            }
            !odometer.isNullOrEmpty() -> {
                return VehicleAndOdometerValues.odometer(odometer as String)
            }
            else -> {
                return VehicleAndOdometerValues.noInput
            }
        }
    }

    /**
     * Leaves both entry flags and exclusive mode off, the same state as before any request.
     */
    override fun resetVehicleAndOdometer() {
        resetValues()
        resetState()
    }

    override fun vehicle(suggestedVehicle: GarnoLorVehicleProviderVehicle?): Promise<String, Exception, Unit> {
        // Evaluated before setState clears the fields, which triggers the change callbacks and
        // evaluates again.
        this.evaluateContinueButtonVisibility()
        setState(false, true, true)
        suggestedVehicle?.let {
            this.vehicleValue.set(it.name)
        }
        // A new promise replaces any earlier one, which this object then no longer references.
        this.vehiclePromise = Promise()
        showKeyboard(true, requiresState)
        return this.vehiclePromise as Promise<String, Exception, Unit>
    }

    override fun odometer(): Promise<Int, Exception, Unit> {
        setState(false, true, true)
        this.odometerPromise = Promise()
        showKeyboard(true, requiresState)
        return this.odometerPromise as Promise<Int, Exception, Unit>
    }

    /**
     * Vehicle entry stays off here; the supplied name is shown only when a plain-text vehicle is
     * required.
     */
    override fun odometer(vehicle: GarnoLorVehicleProviderVehicle): Promise<Int, Exception, Unit> {
        setState(false, false, true)
        if (this.requiresPlainTextVehicle.get()) {
            this.vehicleValue.set(vehicle.name)
        }
        this.odometerPromise = Promise()
        showKeyboard(true, requiresState)
        return this.odometerPromise as Promise<Int, Exception, Unit>
    }

    /**
     * Same flow as vehicle(), but the result pairs the vehicle name with the odometer as Int.
     */
    override fun vehicleAndOdometer(suggestedVehicle: GarnoLorVehicleProviderVehicle?): Promise<Pair<String, Int>, Exception, Unit> {
        setState(false, true, true)
        suggestedVehicle?.let {
            this.vehicleValue.set(it.name)
        }
        this.vehicleAndOdometerPromise = Promise()
        showKeyboard(true, requiresState)
        return this.vehicleAndOdometerPromise as Promise<Pair<String, Int>, Exception, Unit>

    }

    /**
     * Puts the header in exclusive mode, closes both entries and clears the fields.
     */
    override fun vehicleAndOdometerValuesReceived() {
        setState(true, false, false)
    }

    /**
     * requiresState must be set here because it is a val; the callbacks make every field change,
     * including clearing to null, refresh the continue action.
     */
    init {
        this.requiresState = RequiresState.getState(requiresOdometer, requiresPlainTextVehicle)
        this.requiresOdometer.set(requiresOdometer)
        this.requiresPlainTextVehicle.set(requiresPlainTextVehicle)
        this.vehicleValue.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                evaluateContinueButtonVisibility()
            }
        })
        this.odometerValue.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                evaluateContinueButtonVisibility()
            }
        })
    }

    /**
     * All three promises are rejected, whichever one is pending, and the method returns true in
     * every case.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        odometerPromise?.returnError(GarnoLorVehicleInformationProviderError.cancelled())
        vehiclePromise?.returnError(GarnoLorVehicleInformationProviderError.cancelled())
        vehicleAndOdometerPromise?.returnError(GarnoLorVehicleInformationProviderError.cancelled())
        showKeyboard(false, requiresState)
        return true
    }

    override val isDraggable: Boolean get() {
        return false
    }

    override val navigationIdentifier: String get() {
        // A fixed string identifying this step.
        return "OdometerNavigationStepViewModel"
    }

    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        dialogState: BottomSheetState?
    ) {
        // Stored before anything else so that evaluateContinueButtonVisibility below can update
        // the header.
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel

        this.daldaTraHeaderViewModel?.reset()

        daldaTraHeaderViewModel?.run {
            stepIndex?.set(R.drawable.ok_logo)
            iconResource?.set(R.drawable.logo_station_information_close_view)
            contentVisible?.set(false)
            enabled?.set(false)
        }
        // Editing is re-enabled on each resume, after continueButtonPressed turned it off.
        this.editingEnabled.set(true)
        evaluateContinueButtonVisibility()
        trackScreenVisit()
        // Assigned last, so showKeyboard only sees a host view after the first resume.
        keyboardHost = dialogState?.sheetView
    }

    override fun setPopoverVisibilityObservable(isVisible: ObservableBoolean?) {
        //NOP
    }

    @Synchronized
    override fun onDialogState(dialogState: BottomSheetState) {
        //NOP
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }
}
