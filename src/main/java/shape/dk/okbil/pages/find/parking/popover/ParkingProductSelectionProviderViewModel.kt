/*
 * Drives the parking card where the user picks an end time, a payment method and a vehicle for a
 * new, restarted or extended parking session. The flow first calls one of the two `initiating`
 * overloads. That sets the mode, resets the time picker, loads the parking area, and then either
 * observes the preferred payment method and vehicle (new or restart) or locks them to given tokens
 * (extend). `observeEndTimeChange` hands back the promise created during initiating. Time-picker
 * changes are sent on it as EndTimeUpdate notifications, and the start button resolves it with
 * StartParkingPressed. The flow answers through `setMinEndTime`, `setPrice`,
 * `updatedEndTimeDetails` and the other overrides, which fill the observable fields bound to the
 * layout.
 */
package shape.dk.okbil.pages.find.parking.popover

import android.content.Intent
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.parking.payment2.PaymentComponent
import app.bootstrap.AppState
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.MessageDialog as MessageDialogViewModel
import app.dialog.MessageDialog.ButtonViewModel
import app.di.AppComponentFactory
import app.dialog.MessageDialog
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodHelper
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent.PreferredPaymentMethod
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent.PreferredPaymentMethodStatus
import dk.brarono.okbilistkit.components.models.payment.SelectedPaymentMethodProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.station.wash.select_program.VehicleInfo
import dk.brarono.okbilistkit.components.models.transaction.flow.SelectedPaymentMethodError
import dk.brarono.okbilistkit.components.pages.find.parking.ParkingProductSelectionPageComponent
import dk.brarono.okbilistkit.components.pages.find.parking.ParkingProductSelectionPageComponentInterface
import dk.brarono.okbilistkit.components.pages.find.station.popover.VehicleSelectionSetupData
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.SuggestedParkingDuration
import dk.brarono.parkingkit.entities.seconds
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import logging.Logger2
import navigation.DialogCategory
import app.cardstate.PaymentCard2
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.extendparkingnotification.ParkingNotificationIntentBroadcast
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.parking.setLocalizedField
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionPopoverViewModel
import shape.dk.okbil.pages.find.station.popover.vehicle_selection.StationPopoverVehicleSelectionViewModel
import app.pages.TimePickerController
import torsaria.UIComponents.ParkingExtendProductSelectionProviderNavigationStepInterface
import torsaria.UIComponents.ParkingProductEndTimeValidationProviderNavigationStepInterface
import torsaria.UIComponents.ParkingProductSelectionProviderNavigationStepInterface
import torsaria.UIComponents.VehicleProviderNavigationStepInterface
import torsaria.definitions.ProductType
import torsaria.flowcomponents.ParkingProduct
import torsaria.flowcomponents.VehicleProviderError
import torsaria.flowcomponents.parking.product_selection.EndTimeUpdate
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionProviderError
import torsaria.flowcomponents.parking.product_selection.StartParkingPressed
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingProductEndTimeValidationDetails
import torsaria.flowcomponents.parking.product_selection.initial_product.ParkingProductInitialProduct
import torsaria.parking.popupAcceptAction
import torsaria.parking.popupCancelAction
import torsaria.parking.popupMessage
import torsaria.parking.popupTitle
import app.util.date.DateUtils2
import app.util.date.DurationFormatter
import app.util.date.ParkingTimeFormatter
import app.util.date.ObserverKey
import vehiclename.VehicleTitleFormatter

/**
 * One instance serves as the provider for product selection, extension, vehicle, payment method
 * and end-time validation steps. `isRestartingParking` picks restart mode in the short
 * `initiating` overload and the restart button labels.
 */
class ParkingProductSelectionProviderViewModel(val isRestartingParking: Boolean) :
        ParkingProductSelectionProviderNavigationStepInterface,
        ParkingExtendProductSelectionProviderNavigationStepInterface,
        VehicleProviderNavigationStepInterface,
        SelectedPaymentMethodProviderNavigationStepInterface,
        DaldaTraViewModel.CardItem,
        PickerTimeChangeInterface,
        ParkingProductEndTimeValidationProviderNavigationStepInterface {

    /**
     * Each state lists the view ids that the ViewSwitcher shows. LOADING is set at construction
     * and on every initiating call, and CONTENT is set only by `observeEndTimeChange`.
     */
    sealed class State(vararg viewId: Int) : ViewSwitcher.ViewState {
        override val viewIds: IntArray = viewId

        object LOADING : State(dk.ok.android.findtank.business.R.id.parking_loading)
        object CONTENT : State(dk.ok.android.findtank.business.R.id.parking_content)
    }

    /**
     * Set by the `initiating` overloads. It decides whether the vehicle can be changed, whether an
     * explicit vehicle choice is needed, which suggested durations are loaded and which screen
     * event is tracked.
     */
    sealed class Mode {
        object newParking : Mode()
        object restartParking : Mode()
        object extendParking : Mode()
    }

    /**
     * Stays null until `onCardItemResume` supplies the header. Header updates made before that are
     * skipped through safe calls, and `onCardItemResume` reapplies the title with the stored demo
     * flag.
     */
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null
    /**
     * Null when there is no preferred method, when it is a gift card, or when locking to a token
     * fails. Null sends start presses to the payment picker.
     */
    private var preferredPaymentMethod: PaymentCard2? = null
    private var preferredVehicle: Vehicle? = null
    /**
     * Starts at 0, so before the first count notification a new parking counts as needing an
     * explicit vehicle choice (0 is not 1).
     */
    private var numOfVehicles: Int = 0
    private var parkingArea: ParkingAreaProtocol? = null
    /**
     * Both flags only feed the selected/nonSelected/nonRelevant states built in
     * `reloadPaymentAndVehicleView`.
     */
    private var allowsChangingPaymentMethod: Boolean = false
    private var allowsChangingVehicle: Boolean = false
    /**
     * Set only in extend mode. Suggested durations are then added to this time instead of to
     * `minEndTime`.
     */
    private var extensionFlowOngoingSessionEndTime: Date? = null
    private var suggestedParkingDurations: List<SuggestedParkingDuration>? = null
    private var selectedSuggestedParkingDuration: SuggestedParkingDuration? = null
    private var isDemoModeEnabled: Boolean = false
    /**
     * Keeps the end time of the first product received; later products do not overwrite it.
     */
    private var originalEndTime: Date? = null
    private var selectedProduct: ParkingProduct? = null
    private var mode: Mode = Mode.newParking
    /**
     * Only ever set to true, from the vehicle picker callback. Once true, a new parking no longer
     * needs an explicit vehicle choice.
     */
    private var vehicleExplicitlySelected: Boolean = false
    /**
     * Created by `observeVehicle`. It is notified with the vehicle id when a vehicle is picked,
     * unless the caller suppresses the notification.
     */
    private var vehicleNotifyingResponse: Promise<Unit, Exception, torsaria.flowcomponents.Vehicle>? = null

    /**
     * Recreated on every initiating call. It is notified with each valid end time, resolved and
     * cleared by `startParking`, or failed as cancelled on back, on collapse, or on accepting an
     * active timeslot restriction.
     */
    private var endTimeChangedResponse: Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate>? = null

    // These fields can be used to avoid updating parking details when end time is out of applicable range
    var expirationDetailUpdatesAllowed: Boolean = true
    var minEndTime: Date? = null

    /**
     * Bound by the layout's ViewSwitcher to show either the loading or the content views.
     */
    val viewState = ObservableField<State>()

    /**
     * Each key names one observation so that `lockPaymentMethodAndVehicleTo` can stop it. The
     * vehicle key is used for the vehicle-count observation.
     */
    private val preferredPaymentMethodObserverKey = ObserverKey()
    private val preferredVehicleObserverKey = ObserverKey()

    /**
     * Built from the app component's shared parking-area, payment-method, vehicle and
     * configuration sources; all data loading and preference writes go through it.
     */
    private val pageComponent: ParkingProductSelectionPageComponentInterface = AppComponentFactory.instance.let {
        ParkingProductSelectionPageComponent(it.parkingAreas, it.preferredPaymentMethod, it.registeredPaymentMethod, it.preferredVehicle, it.vehicles, it.appConfiguration())
    }

    val paymentAndVehicleViewModel: PaymentAndVehicleViewModel = PaymentAndVehicleViewModel()
    /**
     * Taps on a suggestion chip feed `setSelectedSuggestedParkingDuration`, which moves the time
     * picker.
     */
    val selectionEndTimeSuggestionContainerViewModel: ParkingProductSelectionEndTimeSuggestionContainerViewModel =
        ParkingProductSelectionEndTimeSuggestionContainerViewModel {
            setSelectedSuggestedParkingDuration(it)
        }
    /**
     * Gets this view model as its PickerTimeChangeInterface. Setting `pickerTime` here is how
     * suggestions, restrictions and the flow move the end time.
     */
    val timePickerViewModel = TimePickerController(this)

    val expirationTimeText = ObservableField<String>()
    val freeUntilTimeViewEnabled = ObservableBoolean()
    val freeUntilTimeLabel = ObservableField<String>()
    val freeUntilText = ObservableField<String>()
    val expirationDateText = ObservableField<String>()
    val parkingPrice = ObservableField<String>()
    val parkingFee = ObservableField<String>()
    /**
     * True from a picker change until `setPrice` arrives. While it is true,
     * `setIsSelectedEndTimeValid` ignores validation results.
     */
    val parkingPriceIsLoading = ObservableBoolean()

    val startParkingButtonIsLoading = ObservableBoolean()
    val startParkingButtonLabel = ObservableField<String>()
    val isStartButtonEnabled = ObservableBoolean()

    /**
     * Starts in the loading state and picks the button label from the constructor flag. `product`
     * may later replace the label for restarts.
     */
    init {
        showLoading()
        if (isRestartingParking) {
            CustomApplication.setLocalizedField(R.string.parking_process_restart_button_title, startParkingButtonLabel)
        } else {
            CustomApplication.setLocalizedField(R.string.PARKING_PRODUCT_SELECTION_START_ACTION_BUTTON_TITLE, startParkingButtonLabel)
        }
    }

    /**
     * Used only for new and restart sessions. The payment method can always be changed, but the
     * vehicle can be changed only for a new parking. Both observations keep running until
     * `lockPaymentMethodAndVehicleTo` stops them.
     */
    private fun allowsChangingPaymentMethodAndVehicle() {
        allowsChangingPaymentMethod = true
        allowsChangingVehicle = mode == Mode.newParking
        // A GarnoLor method backed by a gift card, any other method type, and the none status all
        // map to null, so they count as no payment method.
        pageComponent.observePreferredPaymentMethod(preferredPaymentMethodObserverKey).onMainNotification { preferredPaymentMethodStatus ->
            preferredPaymentMethod = when (preferredPaymentMethodStatus) {
                is PreferredPaymentMethodStatus.exists -> when (val preferredPaymentMethod = preferredPaymentMethodStatus.preferredPaymentMethod) {
                    is PreferredPaymentMethod.GarnoLorPreferredPaymentMethod -> when {
                        PaymentMethodHelper.Creator.isGiftCard(preferredPaymentMethod.backingCard) -> null
                        else -> preferredPaymentMethod.backingCard
                    }
                    is PreferredPaymentMethod.PaymentCardPreferredPaymentMethod -> preferredPaymentMethod.backingCard
                    is PreferredPaymentMethod.MobilePayPreferredPaymentMethod -> preferredPaymentMethod.backingCard
                    else -> null
                }
                is PreferredPaymentMethodStatus.none -> null
            }
            didChangePreferredPaymentMethod()
        }

        // Read once rather than observed. Later changes reach this class only through
        // `setPreferredVehicle` or the lock path.
        pageComponent.preferredVehicle().onMainValue {
            preferredVehicle = it
            didReloadPreferredVehicle()
        }

        // Only stores the count, with no view reload; it is read the next time
        // `isExplicitVehicleSelectionRequired` runs.
        pageComponent.observeNumberOfVehicles(preferredVehicleObserverKey).onMainNotification {
            numOfVehicles = it
        }
    }

    /**
     * Replaces any earlier end-time promise before the flow calls `observeEndTimeChange`. It also
     * clears the picker time and button texts and re-enables both buttons before the parking area
     * is loaded.
     */
    private fun commonInitiating(parkingAreaId: String, isDemoModeEnabled: Boolean) {
        endTimeChangedResponse = Promise()
        showLoading()
        timePickerViewModel.apply {
            pickerTime = null
            hourButton.apply {
                visible.set(true)
                enabled.set(true)
                text.set("")
            }
            minuteButton.apply {
                visible.set(true)
                enabled.set(true)
                text.set("")
            }
            enabled.set(true)
        }
        configureParkingArea(parkingAreaId, isDemoModeEnabled)
    }

    /**
     * The area arrives asynchronously, and the header title is set once it is stored.
     */
    private fun configureParkingArea(parkingAreaId: String, isDemoModeEnabled: Boolean) {
        pageComponent.parkingAreaWithId(parkingAreaId).onMainValue { parkingArea ->
            this.parkingArea = parkingArea
            didUpdateParkingArea(isDemoModeEnabled)
        }
    }

    /**
     * Extend mode loads extension durations and every other mode loads normal durations. Both
     * results are copied into a new list before being stored.
     */
    private fun configureSuggestedEndTimesWith(parkingAreaId: Int) {
        if (mode == Mode.extendParking) {
            pageComponent.suggestedParkingExtendDurations(parkingAreaId).onMainValue { suggestedParkingDurations ->
                setSuggestedParkingDurations(ArrayList(suggestedParkingDurations))
            }
        } else {
            pageComponent.suggestedParkingDurations(parkingAreaId).onMainValue { suggestedParkingDurations ->
                setSuggestedParkingDurations(ArrayList(suggestedParkingDurations))
            }
        }
    }

    /**
     * A vehicle counts as missing while an explicit choice is required. Example: a new parking
     * with 2 vehicles, a preferred vehicle not yet confirmed and a payment method set gives
     * paymentSet, so the vehicle picker opens next.
     */
    private fun determinePreferredPaymentAndVehicleStatus(): PreferredPaymentAndVehicleStatus {
        return when {
            preferredPaymentMethod == null && (preferredVehicle == null || isExplicitVehicleSelectionRequired()) -> PreferredPaymentAndVehicleStatus.paymentAndVehicleMissing
            preferredPaymentMethod != null && (preferredVehicle == null || isExplicitVehicleSelectionRequired()) -> PreferredPaymentAndVehicleStatus.paymentSet
            preferredPaymentMethod == null && preferredVehicle != null && !isExplicitVehicleSelectionRequired() -> PreferredPaymentAndVehicleStatus.vehicleSet
            else -> PreferredPaymentAndVehicleStatus.paymentAndVehicleSet
        }
    }

    private fun didChangePreferredPaymentMethod() {
        reloadPaymentAndVehicleView()
    }

    /**
     * Does nothing until `observeVehicle` has created the promise.
     */
    private fun didChangePreferredVehicle(vehicleToken: String) {
        vehicleNotifyingResponse?.notify(torsaria.flowcomponents.Vehicle(vehicleToken))
    }

    private fun didChangeSelectedSuggestedParkingDuration() {
        handleSuggestedParkingDurationChanged()
    }

    private fun didFailToFindVehicleForExtension() {
        reloadPaymentAndVehicleView()
    }

    /**
     * The completion runs only when the picker closes with a method set. The default is an empty
     * lambda, and taps on the payment row pass null, so neither of those continues the start flow.
     */
    private fun didPressPaymentMethodButton(completion: (() -> Unit)? = {}) {
        val daldaTraViewModel = AnyNavigationViewModel(DialogCategory.PaymentMethod)
        val paymentSelectionViewModel = PaymentMethodSelectionPopoverViewModel(preferredPaymentMethod, object: PaymentMethodSelectionPopoverViewModel.OnPaymentMethodSelected {
            override fun onClosed() {
                // Closing without a payment method must not reopen the picker.
                if (preferredPaymentMethod != null) completion?.invoke()
            }
        }, false, ProductType.parking)
        daldaTraViewModel.wrapHeight.set(true)
        DaldaTraCreator(daldaTraViewModel).createNavigationControllerAndPresent(paymentSelectionViewModel, true)
    }

    /**
     * In the picker callback, any confirmation marks the vehicle as explicitly chosen. Only
     * VehicleInfo.Full replaces the preferred vehicle, but the completion runs either way.
     */
    private fun didPressVehicleButton(preferablyShouldShowAddVehicleFirstPage: Boolean,
                                      shouldSuppressVehicleChangedNotification: Boolean,
                                      shouldShowCloseButton: Boolean = false,
                                      completion: (() -> Unit)?) {

        val daldaTraViewModel = AnyNavigationViewModel(DialogCategory.VehicleSelection)
        daldaTraViewModel.wrapHeight.set(true)

        val vehicleSelectionViewModel = StationPopoverVehicleSelectionViewModel(
                { vehicleInfo ->
                    vehicleExplicitlySelected = true
                    // VehicleInfo values other than Full leave the preferred vehicle unchanged.
                    if (vehicleInfo is VehicleInfo.Full) {
                        setPreferredVehicle(vehicleInfo.vehicle, shouldSuppressVehicleChangedNotification)
                    }
                    completion?.invoke()
                },
                daldaTraViewModel.viewHeight,
                preferablyShouldShowAddVehicleFirstPage,
                shouldShowCloseButton,
                true,
                VehicleSelectionSetupData.Standard(preferredVehicle)
        )
        DaldaTraCreator(daldaTraViewModel).createNavigationControllerAndPresent(vehicleSelectionViewModel, true)
    }

    private fun didReloadPreferredVehicle() {
        reloadPaymentAndVehicleView()
    }

    /**
     * The container is hidden only for a loaded, empty list. A null list shows it and passes null
     * to `reloadData`.
     */
    private fun didReloadSuggestedParkingDurations() {
        if (suggestedParkingDurations != null && suggestedParkingDurations!!.size <= 0) {
            selectionEndTimeSuggestionContainerViewModel.isHidden.set(true)
        } else {
            selectionEndTimeSuggestionContainerViewModel.isHidden.set(false)
            selectionEndTimeSuggestionContainerViewModel.reloadData(suggestedParkingDurations)
        }
    }

    private fun didUpdateParkingArea(isDemoModeEnabled: Boolean) {
        setupHeaderTitle(isDemoModeEnabled)
    }

    /**
     * Reverses `showStartButtonLoadingState`, enabling the start button, picker and
     * payment/vehicle row again.
     */
    private fun disableStartButtonLoadingState() {
        startParkingButtonIsLoading.set(false)
        isStartButtonEnabled.set(true)
        timePickerViewModel.enabled.set(true)
        paymentAndVehicleViewModel.isViewEnabled.set(true)
    }

    /**
     * Leaves the flag as it was when no minimum is known. The comparison is strict, so an end time
     * equal to `minEndTime` disallows updates.
     */
    private fun evaluateExpirationDetailUpdatesAllowed(endTime: Date) {
        minEndTime?.apply {
            expirationDetailUpdatesAllowed = endTime > this
        }
    }

    /**
     * Pads single digits to two characters: 7 becomes "07", and 12 stays "12".
     */
    private fun formatTime(time: Int): String {
        return if (time <= 9) {
            String.format("%02d", time)
        } else {
            "$time"
        }
    }

    /**
     * Re-entered from picker completions until both a payment method and a vehicle are set, and
     * only then starts parking.
     */
    private fun handleStartNowPress() {
        val status = determinePreferredPaymentAndVehicleStatus()
        when (status) {
            is PreferredPaymentAndVehicleStatus.paymentAndVehicleMissing -> {
                // No completion is chained here, so after choosing a method the user presses start
                // again, which then leads to the vehicle step.
                didPressPaymentMethodButton()
            }
            is PreferredPaymentAndVehicleStatus.paymentSet -> {
                // The arguments prefer the add-vehicle page first, suppress the vehicle-changed
                // notification and show a close button.
                didPressVehicleButton(true, true, true) {
                    handleStartNowPress()
                }
            }
            is PreferredPaymentAndVehicleStatus.vehicleSet -> didPressPaymentMethodButton {
                handleStartNowPress()
            }
            is PreferredPaymentAndVehicleStatus.paymentAndVehicleSet -> {
                startParking()
            }
        }
    }

    /**
     * Example: an ongoing session ending at 14:00 plus a 3600-second suggestion sets the picker to
     * 15:00. Without a session end time, the suggestion is added to `minEndTime`, and nothing
     * happens if that is still unset.
     */
    private fun handleSuggestedParkingDurationChanged() {
        selectedSuggestedParkingDuration ?: return
        val endTime: Date = if (extensionFlowOngoingSessionEndTime != null) {
            DateUtils2.addSeconds(extensionFlowOngoingSessionEndTime!!, selectedSuggestedParkingDuration!!.seconds().toInt())
        } else {
            minEndTime ?: return
            DateUtils2.addSeconds(minEndTime!!, selectedSuggestedParkingDuration!!.seconds().toInt())
        }
        timePickerViewModel.pickerTime = endTime
    }

    /**
     * Shows placeholders in place of stale expiry and price values and blocks starting until a
     * valid result arrives.
     */
    private fun invalidateExpiration() {
        expirationTimeText.set("...")
        expirationDateText.set("...")
        parkingPrice.set("...")
        parkingFee.set("...")
        isStartButtonEnabled.set(false)
    }

    /**
     * Only a new parking can require it, and only when the user has not confirmed a vehicle and
     * does not own exactly one vehicle.
     */
    private fun isExplicitVehicleSelectionRequired(): Boolean {
        return when (mode) {
            Mode.newParking -> numOfVehicles != 1 && !vehicleExplicitlySelected
            Mode.restartParking, Mode.extendParking -> false
        }
    }

    /**
     * The flags are cleared and both rows re-rendered before the lookups return, so the rows show
     * as locked at once. The observers are stopped so later preference changes cannot replace the
     * locked values. A failed lookup clears the value.
     */
    private fun lockPaymentMethodAndVehicleTo(paymentMethodToken: String, vehicleToken: String) {
        Logger2.error("[lockPaymentMethodAndVehicleTo] paymentMethodToken <redacted>")

        allowsChangingPaymentMethod = false
        allowsChangingVehicle = false
        didChangePreferredPaymentMethod()
        didReloadPreferredVehicle()
        pageComponent.stopObservingPreferredPaymentMethod(preferredPaymentMethodObserverKey)
        pageComponent.stopObservingNumberOfVehicles(preferredVehicleObserverKey)

        pageComponent.paymentMethodWith(paymentMethodToken).onMainValue { preferredPaymentMethod ->
            Logger2.error("[lockPaymentMethodAndVehicleTo] [paymentMethodWith] preferredPaymentMethod <redacted>")
            this.preferredPaymentMethod = preferredPaymentMethod
            didChangePreferredPaymentMethod()
        }.onMainError {
            this.preferredPaymentMethod = null
            didChangePreferredPaymentMethod()
        }

        pageComponent.vehicleWith(vehicleToken).onMainValue { vehicle ->
            this.preferredVehicle = vehicle
            // When no brand/model title is produced, the header subtitle shows only the
            // registration number; otherwise it shows the title and the registration joined by " -
            // ".
            val title = VehicleTitleFormatter.brandAndModel(vehicle, vehicle.brand, vehicle.model)
            if (title == null) {
                daldaTraHeaderViewModel?.subtitle?.set(vehicle.registrationNumber)
            } else {
                daldaTraHeaderViewModel?.subtitle?.set(title + " - " + vehicle.registrationNumber)
            }
            didReloadPreferredVehicle()
        }.onMainError {
            preferredVehicle = null
            didFailToFindVehicleForExtension()
        }
    }

    /**
     * Sends an explicit broadcast to ParkingNotificationIntentBroadcast with the action string set
     * below.
     */
    private fun notifyParkingRichNotification(){
        val intent = Intent(AppState.appContext, ParkingNotificationIntentBroadcast::class.java)
        intent.action = "cancelledSessionFromAppAction"
        AppState.appContext.sendBroadcast(intent)
    }

    /**
     * Example: no payment method with changes allowed gives nonSelected, and with changes locked
     * gives nonRelevant. Tap handlers are reassigned on every reload.
     */
    private fun reloadPaymentAndVehicleView() {
        val paymentMethodState = preferredPaymentMethod?.let { PaymentMethodState.selected(it, allowsChangingPaymentMethod) }
                ?: if (allowsChangingPaymentMethod) { PaymentMethodState.nonSelected } else { PaymentMethodState.nonRelevant }
        paymentAndVehicleViewModel.setPaymentMethodState(paymentMethodState)
        paymentAndVehicleViewModel.didTapPaymentMethod = {
            didPressPaymentMethodButton(null)
        }

        // A missing vehicle is always nonSelected, whatever the lock state.
        val vehicleState = preferredVehicle?.let { VehicleState.selected(it, allowsChangingVehicle) }
                ?: VehicleState.nonSelected
        paymentAndVehicleViewModel.setVehicleState(vehicleState)
        paymentAndVehicleViewModel.didTapVehicle = {
            didPressVehicleButton(false, true, true, null)
        }
    }

    /**
     * A valid result only enables the start button. An invalid one also replaces the expiry and
     * price texts with placeholders.
     */
    private fun setIsSelectedEndTimeValid(isSelectedEndTimeValid: Boolean) {
        if (parkingPriceIsLoading.get()) {
            // If we're still waiting for the fee, the selected
            // endtime hasn't been fully validated yet
            return
        }

        if (!isSelectedEndTimeValid) {
            invalidateExpiration()
        }

        isStartButtonEnabled.set(isSelectedEndTimeValid)
    }

    /**
     * Stores the choice through the page component as well, so it becomes the app-wide preferred
     * vehicle, then refreshes the row.
     */
    private fun setPreferredVehicle(preferredVehicle: Vehicle, shouldSuppressVehicleChangedNotification: Boolean) {
        this.preferredVehicle = preferredVehicle
        pageComponent.setPreferredVehicle(preferredVehicle)
        didReloadPreferredVehicle()
        if (shouldSuppressVehicleChangedNotification.not()) {
            didChangePreferredVehicle(preferredVehicle.id)
        }
    }

    private fun setSelectedSuggestedParkingDuration(selectedSuggestedParkingDuration: SuggestedParkingDuration) {
        this.selectedSuggestedParkingDuration = selectedSuggestedParkingDuration
        didChangeSelectedSuggestedParkingDuration()
    }

    private fun setSuggestedParkingDurations(suggestedParkingDurations: List<SuggestedParkingDuration>) {
        this.suggestedParkingDurations = suggestedParkingDurations
        didReloadSuggestedParkingDurations()
    }

    /**
     * When the expiry formatter returns null, the label falls back to the end date formatted in
     * Copenhagen time with the pattern "d. MMM".
     */
    private fun setupEndTimeContent(endTimeDetails: ParkingProductEndTimeValidationDetails) {
        val textAppend = ParkingTimeFormatter.formatExpiry(endTimeDetails.endDate)
        val endDateText = when {
            textAppend == null -> "Udløber d. ${DateUtils2.inCopenhagen(endTimeDetails.endDate, "d. MMM")}"
            else -> "Udløber $textAppend"
        }
        val durationText = DurationFormatter.format(endTimeDetails.durationHours, endTimeDetails.durationMinutes)
        expirationTimeText.set(durationText)
        expirationDateText.set(endDateText)
    }

    /**
     * The demo flag is stored before the null check, so `onCardItemResume` can apply the title
     * later once the area has loaded.
     */
    private fun setupHeaderTitle(isDemoModeEnabled: Boolean) {
        this.isDemoModeEnabled = isDemoModeEnabled
        parkingArea ?: return
        daldaTraHeaderViewModel?.apply {
            title.set(parkingArea!!.name)
            subtitle.set(parkingArea!!.providerName)
            if (isDemoModeEnabled) {
                stepIndex.set(R.drawable.demo_logo)
            } else {
                stepIndex.set(R.drawable.kort_ikon_parkering_inner)
            }
        }
    }

    private fun showContent() {
        viewState.set(State.CONTENT)
    }

    private fun showLoading() {
        viewState.set(State.LOADING)
    }

    /**
     * Locks the picker and the payment/vehicle row while the flow handles the start, so the chosen
     * inputs cannot change mid-start.
     */
    private fun showStartButtonLoadingState() {
        startParkingButtonIsLoading.set(true)
        isStartButtonEnabled.set(false)
        timePickerViewModel.enabled.set(false)
        paymentAndVehicleViewModel.isViewEnabled.set(false)
    }

    /**
     * The field is cleared before resolving, so a second press or a later picker change cannot
     * reach the already-resolved promise.
     */
    private fun startParking() {
        showStartButtonLoadingState()

        val promise = endTimeChangedResponse
        endTimeChangedResponse = null

        promise?.returnValue(StartParkingPressed)
    }

    /**
     * Sends one screen event matching the current mode, so the mode must be set before this call.
     */
    private fun trackScreenVisit() {
        if (mode == Mode.newParking) {
            PaymentComponent.instance.sendEvent(PaymentComponent.Event.newParking)
        } else if (mode == Mode.restartParking) {
            PaymentComponent.instance.sendEvent(PaymentComponent.Event.restartParking)
        } else if (mode == Mode.extendParking) {
            PaymentComponent.instance.sendEvent(PaymentComponent.Event.extendParking)
        }
    }

    /**
     * A null date hides the free-until view. Example: a date at 9:05 in the parking calendar gives
     * the label "09:05".
     */
    private fun updateFreeUntilTime(freeUntilDate: Date?) {
        if (freeUntilDate == null) {
            freeUntilTimeViewEnabled.set(false)
            return
        }
        freeUntilTimeViewEnabled.set(true)
        var calendar = DateUtils2.createParkingCalendar2()
        calendar.time = freeUntilDate
        val hours = calendar.get(Calendar.HOUR_OF_DAY)

        calendar = DateUtils2.createParkingCalendar2()
        calendar.time = freeUntilDate
        val minutes = calendar.get(Calendar.MINUTE)

        val hourText = formatTime(hours)
        val minuteText = formatTime(minutes)
        freeUntilTimeLabel.set("$hourText:$minuteText")
    }

    /**
     * Example: with `minEndTime` at 12:00, picking 11:30 shows placeholders, while 12:00 or later
     * is sent to the flow. If `minEndTime` is unset, nothing is sent and the price stays in its
     * loading state.
     */
    override fun didUpdateTimePicker(newEndTime: Date) {
        parkingPriceIsLoading.set(true)
        parkingPrice.set("...")
        parkingFee.set("...")
        isStartButtonEnabled.set(false)

        evaluateExpirationDetailUpdatesAllowed(newEndTime)
        minEndTime?.apply {
            if (newEndTime >= this) {
                endTimeChangedResponse?.notify(EndTimeUpdate(newEndTime))
            } else {
                invalidateExpiration()
            }
        }
    }

    /**
     * Fails any pending end-time promise as cancelled, but returns false on both paths, so the
     * back press is not consumed here.
     */
    override fun handleBackPressEvent(backFromGroupNavigationItemEvent: ObservableBoolean?): Boolean {
        endTimeChangedResponse ?: return false
        endTimeChangedResponse?.returnError(ParkingProductSelectionProviderError.cancelled())
        return false
    }

    /**
     * Used for new and restart sessions. The mode must be set before tracking and before
     * `allowsChangingPaymentMethodAndVehicle`, which reads it.
     */
    override fun initiating(parkingAreaId: String, initialProduct: ParkingProductInitialProduct, isDemoModeEnabled: Boolean) {
        this.isDemoModeEnabled = isDemoModeEnabled
        mode = when {
            isRestartingParking -> Mode.restartParking
            else -> Mode.newParking
        }
        trackScreenVisit()
        commonInitiating(parkingAreaId, isDemoModeEnabled)
        allowsChangingPaymentMethodAndVehicle()
    }

    /**
     * Must follow an initiating call, because the promise is force-unwrapped and `startParking`
     * clears it.
     */
    override fun observeEndTimeChange(): Promise<StartParkingPressed, ParkingProductSelectionProviderError, EndTimeUpdate> {
        showContent()
        return endTimeChangedResponse!!
    }

    /**
     * Each call replaces the previous promise, so only the latest observer receives vehicle
     * changes.
     */
    override fun observeVehicle(): Promise<Unit, Exception, torsaria.flowcomponents.Vehicle> {
        vehicleNotifyingResponse = Promise()
        return vehicleNotifyingResponse!!
    }

    override val navigationIdentifier: String get() {
        return this.javaClass.name
    }

    /**
     * This is the first point where the header model is available, so the title, subtitle and icon
     * are applied here.
     */
    override fun onCardItemResume(navigationItemHeader: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, dialogStateObservable: BottomSheetState?) {
        daldaTraHeaderViewModel = navigationItemHeader
        setupHeaderTitle(isDemoModeEnabled)
        navigationItemHeader?.iconResource?.set(R.drawable.logo_station_information_close_view)
        navigationItemHeader?.contentVisible?.set(true)
        navigationItemHeader?.buttonVisible?.set(true)
    }

    /**
     * Dragging the sheet to collapsed cancels the flow just like a back press.
     */
    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    /**
     * For a restart, the label switches to the restart progress text once a product arrives.
     * `originalEndTime` keeps only the first product's end time.
     */
    override fun product(selected: ParkingProduct, isExtension: Boolean) {
        Logger2.info("[product] $selected")
        selectedProduct = selected
        if (isRestartingParking) {
            CustomApplication.setLocalizedField(R.string.PROCESS_INDICATOR_RESTART_TEXT, startParkingButtonLabel)
        }

        if (originalEndTime == null) {
            originalEndTime = selected.endTime
        }
    }

    /**
     * Called when the flow rejects a start, so the form becomes editable again.
     */
    override fun resetProductSelection() {
        disableStartButtonLoadingState()
    }

    /**
     * These two callbacks relabel the button as extend or shorten depending on how the chosen end
     * time compares with the default.
     */
    override fun selectedEndTimeAfterToDefaultEndTime() {
        CustomApplication.setLocalizedField(R.string.PARKING_PRODUCT_SELECTION_EXTEND_ACTION_BUTTON_TITLE, startParkingButtonLabel)
    }

    override fun selectedEndTimePriorToDefaultEndTime() {
        CustomApplication.setLocalizedField(R.string.PARKING_PRODUCT_SELECTION_SHORTEN_ACTION_BUTTON_TITLE, startParkingButtonLabel)
    }

    /**
     * Recreated on every `selectedPaymentId` call; a method that is already known resolves it
     * before it is returned.
     */
    private lateinit var selectedPaymentIdPromise: Promise<String, SelectedPaymentMethodError, Unit>
    /**
     * Otherwise it opens the payment picker and returns the promise still pending.
     */
    override fun selectedPaymentId(productType: ProductType): Promise<String, SelectedPaymentMethodError, Unit> {
        selectedPaymentIdPromise = Promise()
        preferredPaymentMethod?.apply {
            selectedPaymentIdPromise.returnValue(this.id)
        } ?: run {
            didPressPaymentMethodButton()
        }
        return selectedPaymentIdPromise
    }

    /**
     * A null start time leaves the free-until fields unchanged. A start more than 86400 seconds
     * (24 hours) from now shows the fixed "24 timer +" label; otherwise it shows the hour and
     * minute, e.g. "08:30".
     */
    override fun setParkingPaymentStartTime(parkingPaymentStartTime: String?) {
        val now = Date()
        parkingPaymentStartTime?.apply {
            val startTimeIsOverTwentyFourHoursAway = run {
                val startTime = DateUtils2.parseServerTime(parkingPaymentStartTime)
                startTime.after(DateUtils2.addSeconds(now, 86400))
            }
            if (startTimeIsOverTwentyFourHoursAway) {
                CustomApplication.setLocalizedField(R.string.PARKING_PRODUCT_SELECTION_FREE_HOURS_MORE_THAN_24_HOURS, freeUntilText)
                freeUntilTimeLabel.set("24 timer +")
            } else {
                var calendar = DateUtils2.createParkingCalendar2()
                calendar.time = DateUtils2.parseServerTime(parkingPaymentStartTime)
                val hours = calendar.get(Calendar.HOUR_OF_DAY)
                calendar = DateUtils2.createParkingCalendar2()
                calendar.time = DateUtils2.parseServerTime(parkingPaymentStartTime)
                val minutes = calendar.get(Calendar.MINUTE)
                val hourText = formatTime(hours)
                val minuteText = formatTime(minutes)
                CustomApplication.setLocalizedField(R.string.PARKING_PRODUCT_SELECTION_FREE_HOURS_TITLE, freeUntilText)
                freeUntilTimeLabel.set("$hourText:$minuteText")
            }
            freeUntilTimeViewEnabled.set(true)
        }
    }

    /**
     * Amounts are formatted as Danish kroner. `parkingPriceIsLoading` must be cleared before
     * `setIsSelectedEndTimeValid`, which would otherwise return early. When updates are
     * disallowed, the start button is disabled again right after being enabled.
     */
    override fun setPrice(fee: Double, vat: Double) {
        val format = NumberFormat.getCurrencyInstance(Locale("da", "DK"))
        isStartButtonEnabled.set(true)
        parkingPriceIsLoading.set(false)
        if (expirationDetailUpdatesAllowed) {
            parkingPrice.set(format.format(fee))
            parkingFee.set(format.format(vat))
        }
        setIsSelectedEndTimeValid(expirationDetailUpdatesAllowed)
    }

    /**
     * Moving the picker goes through the same path as a user change.
     */
    override fun setSelectedEndTime(endTime: Date) {
        Logger2.info("[setSelectedEndTime] $endTime")
        timePickerViewModel.pickerTime = endTime
    }

    /**
     * The first action is the cancel button in red and is passed as the dialog's default button.
     * The second accepts the restriction.
     */
    override fun setTimeslotRestriction(timeslotRestriction: ParkingPrice.TimeslotRestriction) {
        val parkingRestrictionDialog = MessageDialog()
        val title = timeslotRestriction.popupTitle
        val message = timeslotRestriction.popupMessage
        val cancelTitle = timeslotRestriction.popupCancelAction
        val acceptTitle = timeslotRestriction.popupAcceptAction
        val actions: MutableList<ButtonViewModel> = mutableListOf()
        actions.add(ButtonViewModel(object : ButtonViewModel.Action {
            override fun execute() {
                parkingRestrictionDialog.dismiss()
            }
        }, cancelTitle, R.color.ok_red))
        actions.add(ButtonViewModel(object : ButtonViewModel.Action {
            override fun execute() {
                parkingRestrictionDialog.dismiss()
                // An active restriction cancels the flow; otherwise the end time is moved to just before it starts
                if (timeslotRestriction.isCurrentlyActive) {
                    endTimeChangedResponse?.returnError(ParkingProductSelectionProviderError.cancelled())
                } else {
                    // Example: a restriction starting at 18:00:00 moves the end time to 17:59:59.
                    setSelectedEndTime(DateUtils2.addSeconds(timeslotRestriction.startTime, -1))
                }
            }
        }, acceptTitle, R.color.black))
        // The trailing lambda dismisses the dialog when it is closed by other means than the two
        // buttons.
        parkingRestrictionDialog.show(MessageDialogViewModel(actions, actions[0], false, 0, title, message, true, true),
                false) { parkingRestrictionDialog.dismiss() }
    }

    /**
     * Tells the parking notification that the session was cancelled from the app, then continues the start flow
     */
    fun startParkingPressed(view: View) {
        // The broadcast is sent on every press, before any payment or vehicle check decides
        // whether parking actually starts.
        notifyParkingRichNotification()
        handleStartNowPress()
    }

    /**
     * Updates free-until, expiry and duration texts before validity, because an invalid result
     * then overwrites the expiry texts with placeholders.
     */
    override fun updatedEndTimeDetails(endTimeDetails: ParkingProductEndTimeValidationDetails) {
        Logger2.error("[updatedEndTimeDetails] $endTimeDetails")
        updateFreeUntilTime(endTimeDetails.freeUntilTime)
        setupEndTimeContent(endTimeDetails)
        setIsSelectedEndTimeValid(endTimeDetails.isSelectedEndTimeValid)
    }

    /**
     * Resolves immediately from the current vehicle, or fails with vehicleNotSelected when there
     * is none.
     */
    override fun vehicle(): Promise<torsaria.flowcomponents.Vehicle, VehicleProviderError, Unit> {
        val getVehiclePromise: Promise<torsaria.flowcomponents.Vehicle, VehicleProviderError, Unit> = Promise()
        preferredVehicle?.apply {
            getVehiclePromise.returnValue(torsaria.flowcomponents.Vehicle(this.id))
        } ?: run {
            getVehiclePromise.returnError(VehicleProviderError.vehicleNotSelected)
        }
        return getVehiclePromise
    }

    /**
     * Suggestions load using the numeric area id. The picker is cleared so the user or a
     * suggestion must pick an end time at or after the new minimum.
     */
    override fun setMinEndTime(minEndTime: Date, parkingAreaId: Int) {
        configureSuggestedEndTimesWith(parkingAreaId)

        this.minEndTime = minEndTime
        timePickerViewModel.pickerTime = null
    }

    /**
     * Extension flow. The mode and session end time are set before `commonInitiating`, and locking
     * runs after it so the payment method and vehicle stay fixed to the running session. The
     * header icon is also set again once the area loads.
     */
    override fun initiating(parkingAreaId: String, startTime: Date, endTime: Date, paymentMethodToken: String, vehicleId: String, isDemoModeEnabled: Boolean) {
        if (isDemoModeEnabled) {
            daldaTraHeaderViewModel?.stepIndex?.set(R.drawable.demo_logo)
        } else {
            daldaTraHeaderViewModel?.stepIndex?.set(R.drawable.kort_ikon_parkering_inner)
        }

        mode = Mode.extendParking
        extensionFlowOngoingSessionEndTime = endTime
        trackScreenVisit()

        CustomApplication.setLocalizedField(R.string.PARKING_PRODUCT_SELECTION_EXTEND_ACTION_BUTTON_TITLE, startParkingButtonLabel)
        commonInitiating(parkingAreaId, isDemoModeEnabled)
        lockPaymentMethodAndVehicleTo(paymentMethodToken, vehicleId)
    }

    // Intentionally a no-op
    override fun paymentSelectionError(error: SelectedPaymentMethodError) {

    }

    /**
     * This card is never reported as intermediate.
     */
    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
    }
}
