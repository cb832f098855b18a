/*
 * Drives a bottom-sheet card that shows an ongoing parking session, and turns the user's taps into
 * answers for the flow that calls it. The flow calls sessionProgress first, which returns a
 * promise that a back press, an extend tap or a stop tap resolves. It then reports progress
 * through sessionStatus and the other session callbacks, which fill the observable fields bound by
 * the layout. Terminal callbacks set canRunEndAnimation, so the clock animation's listener
 * switches to its ending frame on the next repeat. When that ending frame finishes, the listener
 * resolves the promise handed out by sessionComplete.
 */
package shape.dk.okbil.pages.find.parking.popover

import android.animation.Animator
import android.content.Intent
import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import app.bootstrap.AppState
import app.di.AppComponentFactory
import vehiclename.VehicleTitleFormatter
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import logging.Logger2
import app.parking.payment2.PaymentComponent
import app.util.date.DateUtils2
import app.util.date.ParkingTimeFormatter
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesLookupError
import dk.brarono.okbilistkit.components.pages.find.parking.ParkingProgressPageComponent
import dk.brarono.okbilistkit.components.pages.find.parking.ParkingProgressPageComponentProtocol
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignPresenterType
import dk.brarono.okbilistkit.entities.parking.parking_areas.isParkingDiscRequired
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.parkingkit.entities.ParkingSessionResponse
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.utilitieskit.AnimationFrame
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.extendparkingnotification.ParkingNotificationIntentBroadcast
import shape.dk.okbil.pages.find.ev_charging.popover.ObservableColorSetter
import shape.dk.okbil.pages.find.parking.ObservableStringHelper
import shape.dk.okbil.pages.giftcard_campaign.GiftCardCampaignDialogViewModel
import torsaria.UIComponents.ParkingProgressProviderNavigationStepInterface
import torsaria.definitions.ParkingSessionStatus
import torsaria.flowcomponents.ParkingProgressProviderCommand
import torsaria.flowcomponents.ParkingProgressProviderCompleteCommand
import torsaria.flowcomponents.ParkingProgressStatusUpdate
import torsaria.flowcomponents.noTimeRemaining
import java.util.Date

/**
 * When showExistingSession is true the clock animation starts directly in its looping frame;
 * otherwise it plays its beginning frame first and the listener switches to looping when that
 * ends.
 */
class ParkingProgressProviderViewModel(private val showExistingSession: Boolean) : ParkingProgressProviderNavigationStepInterface, DaldaTraViewModel.CardItem {
    override val navigationIdentifier: String
        get() = "ParkingProgressProviderViewModel"
    /**
     * Set in onCardItemResume; until then every header update from the area, vehicle or demo-mode
     * paths is silently dropped by the null-safe calls.
     */
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null
    /**
     * Stored popover visibility, used whenever a caller passes no observable of its own, as
     * onDialogState does.
     */
    private var isCardVisible: ObservableBoolean? = null
    val animationFrame = ObservableField<AnimationFrame>(
        if (showExistingSession) {
            AnimationFrame.loopingFrame(AnimationFrame.FrameType.PARKING_CLOCK_ANIMATION)
        } else {
            AnimationFrame.beginingFrame(AnimationFrame.FrameType.PARKING_CLOCK_ANIMATION, false)
        }
    )
    val parkingStatus = ObservableField<String>()
    val parkingEndTime = ObservableField<String>()
    val parkingRemainingTime = ObservableField<String>()
    val parkingStatusColor = ObservableField<Int>(0)
    val parkingStopped = ObservableBoolean()
    val parkingExtended = ObservableBoolean()
    val parkingStoppedButtonEnabled = ObservableBoolean(true)
    val parkingExtendedButtonEnabled = ObservableBoolean(true)
    val showStopParkingSpinner = ObservableBoolean(false)
    val showParkingDiscInformation = ObservableBoolean(false)
    val showStopAndExtendView = ObservableBoolean(true)
    val showGiftcardView = ObservableBoolean(false)
    val giftCardCampaignDialogViewModel: GiftCardCampaignDialogViewModel = GiftCardCampaignDialogViewModel(
        GiftcardCampaignPresenterType.parking,
        { value -> this.showGiftcardView.set(value) }
    )
    /**
     * Replaced with a fresh promise on every sessionProgress call, so the tap handlers and
     * handleBackPressEvent throw UninitializedPropertyAccessException if they run before the first
     * call.
     */
    private lateinit var sessionProgressPromise: Promise<ParkingProgressProviderCommand, Exception, Unit>
    /**
     * Set by every terminal callback and by sessionComplete; read on each animation repeat to
     * start the ending frame. Nothing shown resets it to false.
     */
    private var canRunEndAnimation = false
    /**
     * Resolved only when the ending animation frame finishes, and cleared by each new
     * sessionProgress call.
     */
    private var sessionCompletePromise: Promise<ParkingProgressProviderCompleteCommand, Exception, Unit>? =
        null
    private var vehicleName: String? = null
    private var isStartTimeBeforeNow = false
    private var isDemoModeEnabled = false
    /**
     * Set by sessionCancelled and sessionStoppedDueToMissingParkingError; makes a back press close
     * the card instead of sending the payment dismissal action.
     */
    private var parkingStoppedDueToError = false
    private val pageComponent: ParkingProgressPageComponentProtocol

    /**
     * Always returns true, so the back press is consumed. If either button is disabled, meaning an
     * extend, a stop or an ended session is in play, the flow's promise is left unresolved and the
     * card stays open. Otherwise the promise resolves with cancelled and the card closes, using
     * the passed observable first and the stored one as fallback.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        if (parkingStoppedDueToError) {
            this.isCardVisible?.set(false)
        } else {
            PaymentComponent.instance.sendAction(
                PaymentComponent.Action.DismissedAction(
                    PaymentComponent.Action.ProductState.ParkingProduct2()
                )
            )
        }
        if (!parkingExtendedButtonEnabled.get() || !parkingStoppedButtonEnabled.get()) {
            return true
        } else {
            sessionProgressPromise.returnValue(ParkingProgressProviderCommand.cancelled)
            (isCardVisible ?: this.isCardVisible)?.set(false)
        }
        return true
    }

    /**
     * The page component is built once from the app-wide parking areas and vehicles, and serves
     * the lookups started in sessionProgress.
     */
    init {
        val parkingAreas = AppComponentFactory.instance.parkingAreas
        val vehicles = AppComponentFactory.instance.vehicles
        pageComponent = ParkingProgressPageComponent(parkingAreas, vehicles)
    }

    /**
     * A null area leaves the header and disc notice untouched. The disc notice is only ever
     * switched on here, when the area requires a disc and isStartTimeBeforeNow holds.
     */
    private fun handleParkingAreaLoaded(parkingArea: ParkingAreaProtocol?) {
        if (parkingArea == null) return
        if (parkingArea.isParkingDiscRequired() && isStartTimeBeforeNow) {
            showParkingDiscInformation.set(true)
        }
        daldaTraHeaderViewModel?.title?.set(parkingArea.name)
        daldaTraHeaderViewModel?.subHeaderColor?.let {
            ObservableColorSetter.setObservableColor(CustomApplication, R.color.typical_header_color, it)
        }
    }

    private fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
    }

    /**
     * Runs on each resume: takes over the header, resets its icon, step image and visibility, and
     * records a screen visit every time.
     */
    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        bottomSheetState: BottomSheetState?
    ) {
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel
        daldaTraHeaderViewModel?.iconResource?.set(R.drawable.logo_station_information_close_view)
        daldaTraHeaderViewModel?.stepIndex?.set(R.drawable.kort_ikon_parkering_inner)
        daldaTraHeaderViewModel?.contentVisible?.set(true)
        daldaTraHeaderViewModel?.buttonVisible?.set(true)
        trackScreenVisit()
    }

    override val isCardItemIntermediate: Boolean
        get() = false

    /**
     * Dragging the sheet to collapsed counts as a back press with no observable, so the stored
     * isCardVisible is used.
     */
    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    fun extendParkingPressed(view: View) {
        sessionProgressPromise.returnValue(ParkingProgressProviderCommand.extend)
    }

    fun stopParkingPressed(view: View) {
        sessionProgressPromise.returnValue(ParkingProgressProviderCommand.stop)
    }

    /**
     * Sends an explicit broadcast to ParkingNotificationIntentBroadcast so the parking
     * notification can react to the session ending in the app; sessionStopped and sessionCancelled
     * call it.
     */
    private fun notifyParkingRichNotification() {
        val broadCastIntent = Intent(
            AppState.appContext,
            ParkingNotificationIntentBroadcast::class.java
        )
        broadCastIntent.action = "cancelledSessionFromAppAction"
        AppState.appContext.sendBroadcast(broadCastIntent)
    }

    /**
     * Both branches format the time of day in the Copenhagen time zone. When the expiry formatter
     * returns null, the text falls back to day and abbreviated month plus time; otherwise it uses
     * the formatter's text plus time.
     */
    private fun setupExpirationText(endTime: Date): String {
        val formattedExpiry = ParkingTimeFormatter.formatExpiry(endTime)
        return if (formattedExpiry == null) {
            "Udløber d. ${DateUtils2.formatInCopenhagen(endTime, "d. MMM")} kl. ${
                DateUtils2.formatInCopenhagen(
                    endTime,
                    "HH:mm"
                )
            }"
        } else {
            "Udløber $formattedExpiry kl. ${DateUtils2.formatInCopenhagen(endTime, "HH:mm")}"
        }
    }

    private fun setupRemainingTime(remainingHours: Int, remainingMinutes: Int): String {
        return ParkingTimeFormatter.formatRemaining(remainingHours, remainingMinutes)
    }

    /**
     * Resets the buttons and spinner for a new session and starts the area and vehicle lookups,
     * whose results arrive on the main thread. Each call replaces the command promise, so a
     * promise from an earlier call is never resolved here.
     */
    override fun sessionProgress(
        session: ParkingSessionResponse,
        isDemoModeEnabled: Boolean
    ): Promise<ParkingProgressProviderCommand, Exception, Unit> {
        this.isDemoModeEnabled = isDemoModeEnabled
        if (isDemoModeEnabled) {
            daldaTraHeaderViewModel?.stepIndex?.set(R.drawable.demo_logo)
        } else {
            daldaTraHeaderViewModel?.stepIndex?.set(R.drawable.kort_ikon_parkering_inner)
        }
        parkingStoppedButtonEnabled.set(true)
        parkingExtendedButtonEnabled.set(true)
        showStopParkingSpinner.set(false)
        // True only when the session's start time lies after the current moment, since compareTo
        // is positive when startTime is later than now.
        isStartTimeBeforeNow = session.startTime().compareTo(Date()) > 0
        sessionCompletePromise = null
        pageComponent.parkingAreaWith(session.areaId())
            .onMainValue { parkingArea -> handleParkingAreaLoaded(parkingArea) }
        pageComponent.vehicleWith(session.vehicleRegistrationNumber)
            .onMainValue { vehicle -> handleVehicleLoaded(vehicle) }
            .onMainError { error -> handleSessionVehicleLookupError(session, error) }
        sessionProgressPromise =
            Promise<ParkingProgressProviderCommand, Exception, Unit>()
        return sessionProgressPromise
    }

    /**
     * Both buttons are disabled while extending, which also makes handleBackPressEvent ignore back
     * presses.
     */
    override fun sessionExtending() {
        parkingStoppedButtonEnabled.set(false)
        parkingExtendedButtonEnabled.set(false)
    }

    /**
     * Only extend is disabled here; the stop button keeps its state, and the spinner stays visible
     * until the ending animation finishes.
     */
    override fun sessionStopping() {
        parkingExtendedButtonEnabled.set(false)
        showStopParkingSpinner.set(true)
    }

    /**
     * The returned promise stays pending until the listener sees the ending frame end, so
     * completion waits for the closing animation.
     */
    override fun sessionComplete(): Promise<ParkingProgressProviderCompleteCommand, Exception, Unit> {
        val promise =
            Promise<ParkingProgressProviderCompleteCommand, Exception, Unit>()
        parkingStatusColor.set(R.color.black)
        sessionCompletePromise = promise
        canRunEndAnimation = true
        return promise
    }

    /**
     * The session's raw status string is compared with the raw values of active and expired; any
     * other status shows a generic error text. The expiry text is rebuilt from the session end
     * time on each update.
     */
    override fun sessionStatus(parkingProgressStatusUpdate: ParkingProgressStatusUpdate) {
        Logger2.log("ParkingProgressProviderViewModel: ${parkingProgressStatusUpdate.session.status}  ${parkingProgressStatusUpdate.session.status}")
        val parkingStatusText =
            when (parkingProgressStatusUpdate.session.status) {
                ParkingSessionStatus.active.rawValue ->
                    CustomApplication.context.getString(R.string.PARKING_PROGRESS_DESCRIPTION)

                ParkingSessionStatus.expired.rawValue ->
                    CustomApplication.context
                        .getString(R.string.PARKING_PROGRESS_DESCRIPTION_EXPIRED)

                else -> "Der skete en fejl!"
            }
        vehicleName = parkingProgressStatusUpdate.session.parkingSession.vehicleRegistrationNumber
        parkingStatus.set(parkingStatusText)
        parkingEndTime.set(setupExpirationText(parkingProgressStatusUpdate.session.parkingSession.endTime()))
        // Under a minute left shows the localized "less than one minute" text; otherwise hoursLeft
        // and minutesLeft are truncated to Int for the formatter, so 1 hour 5 minutes becomes
        // formatRemaining(1, 5).
        if (parkingProgressStatusUpdate.noTimeRemaining()) {
            ObservableStringHelper.setLocalizedField(
                CustomApplication,
                R.string.PARKING_PROGRESS_LESS_THAN_ONE_MINUTE_REMAINING,
                parkingRemainingTime
            )
        } else {
            parkingRemainingTime.set(
                setupRemainingTime(
                    parkingProgressStatusUpdate.hoursLeft.toInt(),
                    parkingProgressStatusUpdate.minutesLeft.toInt()
                )
            )
        }
    }

    /**
     * Like sessionStopped, but without the notification broadcast and without marking an error, so
     * a later back press still sends the dismissal action.
     */
    override fun sessionExpired() {
        parkingStatus.set("Parkering udløbet")
        parkingStatusColor.set(R.color.black)
        parkingRemainingTime.set(setupRemainingTime(0, 0))
        canRunEndAnimation = true
        parkingStoppedButtonEnabled.set(false)
        parkingExtendedButtonEnabled.set(false)
    }

    override fun sessionStopped() {
        parkingStatus.set("Parkering afsluttet")
        parkingStatusColor.set(R.color.black)
        parkingRemainingTime.set(setupRemainingTime(0, 0))
        canRunEndAnimation = true
        parkingStoppedButtonEnabled.set(false)
        parkingExtendedButtonEnabled.set(false)
        notifyParkingRichNotification()
    }

    /**
     * Cancellation clears the remaining time, shows the zero-minute duration text in the end-time
     * field, hides the stop and extend controls, and marks the error flag so back press only hides
     * the card.
     */
    override fun sessionCancelled() {
        parkingStatus.set("Parkering annulleret")
        parkingRemainingTime.set("")
        ObservableStringHelper.setLocalizedField(
            CustomApplication,
            R.string.PARKING_PROGRESS_DURATION_ZERO_MINUTES,
            parkingEndTime
        )
        canRunEndAnimation = true
        parkingStoppedButtonEnabled.set(false)
        parkingExtendedButtonEnabled.set(false)
        showStopAndExtendView.set(false)
        parkingStatusColor.set(R.color.black)
        parkingStoppedDueToError = true
        notifyParkingRichNotification()
    }

    /**
     * Clears the end time and shows zero remaining, marks the error flag, and sends no
     * notification broadcast.
     */
    override fun sessionStoppedDueToMissingParkingError() {
        parkingStatus.set("Parkering afsluttet")
        parkingStatusColor.set(R.color.black)
        parkingEndTime.set("")
        parkingRemainingTime.set(setupRemainingTime(0, 0))
        canRunEndAnimation = true
        parkingStoppedButtonEnabled.set(false)
        parkingExtendedButtonEnabled.set(false)
        parkingStoppedDueToError = true
    }

    /**
     * Only closes the card through the stored observable; no text, buttons or animation state
     * change.
     */
    override fun sessionStoppedDueToConnectionError() {
        isCardVisible?.set(false)
    }

    /**
     * Inner class, so it reads and writes the view model's animation frame, spinner and completion
     * promise directly.
     */
    inner class LottieAnimationListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            Logger2.trace("onAnimationStart")
        }

        /**
         * A finished beginning frame hands over to the looping clock. A finished ending frame
         * hides the stop spinner and resolves the completion promise, the last step of the session
         * flow.
         */
        override fun onAnimationEnd(animation: Animator) {
            Logger2.trace("onAnimationEnd")
            if (animationFrame.get() is AnimationFrame.beginingFrame) {
                animationFrame.set(
                    AnimationFrame.loopingFrame(AnimationFrame.FrameType.PARKING_CLOCK_ANIMATION)
                )
            } else if (animationFrame.get() is AnimationFrame.endingFrame) {
                showStopParkingSpinner.set(false)
                sessionCompletePromise?.returnValue(ParkingProgressProviderCompleteCommand.completeTransaction)
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            Logger2.trace("onAnimationCancel")
        }

        override fun onAnimationRepeat(animation: Animator) {
            Logger2.trace("onAnimationRepeat")
            // Once the session has ended, the next loop switches to the closing animation
            if (canRunEndAnimation) {
                animationFrame.set(
                    AnimationFrame.endingFrame(
                        AnimationFrame.FrameType.PARKING_CLOCK_ANIMATION,
                        false
                    )
                )
            }
        }
    }

    /**
     * Each access creates a new listener; all of them share this view model's state.
     */
    val lottieAnimationListener: Animator.AnimatorListener
        get() = LottieAnimationListener()

    /**
     * Dismisses the gift card campaign dialog and hides its view directly; the dialog's own
     * callback may also update showGiftcardView.
     */
    fun onViewClicked() {
        giftCardCampaignDialogViewModel.dismiss()
        showGiftcardView.set(false)
    }

    /**
     * The subtitle shows "brand and model - registration" when the formatter returns a title, else
     * only the registration number.
     */
    private fun handleVehicleLoaded(vehicle: Vehicle) {
        val brandAndModel = VehicleTitleFormatter.brandAndModel(vehicle)
        if (brandAndModel == null) {
            daldaTraHeaderViewModel?.subtitle?.set(vehicle.registrationNumber)
        } else {
            daldaTraHeaderViewModel?.subtitle?.set("$brandAndModel - ${vehicle.registrationNumber}")
        }
    }

    /**
     * When the lookup fails, the subtitle falls back to the registration number from the session
     * itself; the error value is not used.
     */
    private fun handleSessionVehicleLookupError(
        session: ParkingSessionResponse,
        error: VehiclesLookupError?
    ) {
        daldaTraHeaderViewModel?.subtitle?.set(session.vehicleRegistrationNumber)
    }
}
