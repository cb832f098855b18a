/*
 * A view model drives a car wash progress card. It receives wash lifecycle callbacks from a
 * provider, maps them onto observable fields that the layout binds (status texts, animation
 * resources and button flags), and hands back promises that the provider waits on for the user's
 * next command. Stop commands go through the promise from washStarted, which the emergency dialog
 * answers. Completion commands go through the promise from washStopped, or the one from
 * washComplete or transactionUnavailable. Those are answered when the outro animation ends, when
 * the card is already hidden, or when the user confirms closing on back press. The hosting card
 * calls setPopoverVisibilityObservable, onCardItemResume, handleBackPressEvent and onDialogState.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import dk.brarono.allanaction.demo.FrameAnimationImageView
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.models.stations.StationsPromiseFactory
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.station.wash.WashEmergencyStopProviderComponent
import dk.brarono.okbilistkit.components.pages.find.station.popover.wash.WashProgressComponent
import dk.brarono.okbilistkit.components.pages.find.station.popover.wash.WashProgressComponentInterface
import dk.brarono.sharedapplication.AppKind
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

import app.di.AppComponentFactory
import app.dialog.MessageDialog
import logging.Logger2
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.MessageDialog as MessageDialogModel
import app.dialog.MessageDialog.ButtonViewModel
import app.dialog.NavigationController
import app.parking.payment2.PaymentComponent

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.map.ResourceStringHelper
import services.ServiceLocator
import shape.dk.okbil.pages.find.parking.ObservableStringHelper
import shape.dk.okbil.pages.settings.faq.FaqViewModel

import torsaria.UIComponents.WashStartedProviderNavigationStepInterface
import torsaria.flowcomponents.station.wash.EmergencyStopStationIdentifier
import torsaria.flowcomponents.station.wash.WashProgress.State
import torsaria.flowcomponents.station.wash.WashProgress.State.*
import torsaria.flowcomponents.station.wash.WashStartedProviderCompleteCommand
import torsaria.flowcomponents.station.wash.WashStartedProviderStopCommand

/**
 * The navigation controller is used only to push the FAQ page when the popover's info action
 * fires.
 */
class WashProgressNavigationStepViewModel(private val daldaTraNavigationInterface: NavigationController) :
    WashStartedProviderNavigationStepInterface, DaldaTraViewModel.CardItem {
    /**
     * The loop animation sets a background drawable here, and the outro clears it to 0.
     */
    val animationBackgroundResourceId = ObservableInt()
    /**
     * The animation listener compares this value with anim_wash_outro to decide whether a finished
     * animation should complete the transaction; stopAnimation resets it to 0.
     */
    val animationResourceId = ObservableInt()
    val runAnimation = ObservableBoolean(false)
    /**
     * Starts with the ready text, so the card has a status before any washStatus call arrives.
     */
    val textStatus = ObservableField<String>(CustomApplication.context.getString(R.string.wash_progress_status_ready_text))
    val textDescription = ObservableField<String>()
    /**
     * washStopped, buttonEnabled, showButton and showStopWashSpinner are written together through
     * updateState; stopWashButtonPressed reads three of them to choose between dialing and
     * confirming.
     */
    val washStopped = ObservableBoolean()
    val buttonEnabled = ObservableBoolean()
    val showButton = ObservableBoolean(true)
    val showStopWashSpinner = ObservableBoolean()
    /**
     * Cleared only when the fetched app kind is business; no code here sets it back to true.
     */
    val showShareWithFriend = ObservableBoolean(true)
    /**
     * Set by washStarted; confirming the emergency dialog answers it with stopWash.
     */
    private var washStartedCommandResponse: Promise<WashStartedProviderStopCommand, Exception, Unit>? = null
    /**
     * Set by washStopped and cleared by washStarted; handleBackPressEvent checks it before
     * completeCommandResponse.
     */
    private var washStoppedCompleteCommandResponse: Promise<WashStartedProviderCompleteCommand, Exception, Unit>? = null
    /**
     * Set by washComplete and transactionUnavailable; answered when the outro ends, at once when
     * the card is hidden, or from the close confirmation.
     */
    private var completeCommandResponse: Promise<WashStartedProviderCompleteCommand, Exception, Unit>? = null
    /**
     * Filled in asynchronously by washStopped once the lookup returns, and read when the user taps
     * to dial.
     */
    private var emergencyNumber: String? = null
    /**
     * Looks up the emergency stop phone number from a station id and wash hall id.
     */
    private val washProgressComponent : WashProgressComponentInterface =
            WashProgressComponent(WashEmergencyStopProviderComponent(AppComponentFactory.componentProvider.okStations))
    private var emergencyStopMessageDialog: MessageDialog? = null
    /**
     * Kept in a field so washComplete can dismiss it if it is still open.
     */
    internal var stopWashConfirmationDialog: MessageDialog? = null
    /**
     * Supplied by the host; while it is null, washComplete plays the outro instead of completing
     * at once.
     */
    private var isCardVisible: ObservableBoolean? = null

    // Completes the transaction once the outro animation has ended or was cancelled
    var animationListener: FrameAnimationImageView.AnimationListener = object : FrameAnimationImageView.AnimationListener {
        override fun onAnimationCancelled() {
            // Both callbacks check for the outro resource, so a loop animation that ends or is
            // cancelled never completes the transaction; after stopAnimation the id is 0 and
            // nothing is answered.
            if (animationResourceId.get() == R.raw.anim_wash_outro) {
                completeCommandResponse?.returnValue(WashStartedProviderCompleteCommand.completeTransaction)
            }
        }

        override fun onAnimationEnd() {
            if (animationResourceId.get() == R.raw.anim_wash_outro) {
                completeCommandResponse?.returnValue(WashStartedProviderCompleteCommand.completeTransaction)
            }
        }

        override fun onAnimationRepeat() {}
        override fun onAnimationStart() {}
    }

    /**
     * Only the business kind changes anything; every other kind leaves showShareWithFriend as it
     * is.
     */
    private fun onAppKindChanged(appKind: AppKind) {
        if (appKind == AppKind.business) {
            showShareWithFriend.set(false)
        }
    }

    private fun onFaqClicked() {
        faqButtonPressed()
    }

    /**
     * Builds a two-button dialog: cancel only dismisses it, while confirm answers the washStarted
     * promise with stopWash and then dismisses. Without a washStarted promise, confirm only
     * dismisses.
     */
    private fun showEmergencyDialog(view: View) {
        emergencyStopMessageDialog = MessageDialog()
        val messageDialog = MessageDialogModel(
                mutableListOf(
                        ButtonViewModel(object : ButtonViewModel.Action {
                            override fun execute() {
                                emergencyStopMessageDialog?.dismiss()
                            }
                        }, CustomApplication.context.getString(R.string.wash_confirm_stop_cancel), false),
                        ButtonViewModel(object : ButtonViewModel.Action {
                            override fun execute() {
                                washStartedCommandResponse?.returnValue(WashStartedProviderStopCommand.stopWash)
                                emergencyStopMessageDialog?.dismiss()
                            }
                        }, CustomApplication.context.getString(R.string.wash_confirm_stop_confirm), true)
                ),
                null,
                true,
                0,
                ResourceStringHelper.getLocalizedString(CustomApplication, R.string.wash_confirm_stop_title, "CustomApplication.context.getString(R.string.wash_confirm_stop_title)"),
                ResourceStringHelper.getLocalizedString(CustomApplication, R.string.wash_confirm_stop_text, "CustomApplication.context.getString(R.string.wash_confirm_stop_text)"),
                false,
                true
        )
        emergencyStopMessageDialog?.show(messageDialog, false, null)
    }

    /**
     * On confirm, the given promise is answered with completeTransaction, the dialog closes and
     * the given visibility flag, if any, is set to false; messageResource selects the body text.
     */
    private fun showStopWashConfirmationDialog(promise: Promise<WashStartedProviderCompleteCommand, Exception, Unit>?, isCardVisible: ObservableBoolean?, @StringRes messageResource: Int) {
        stopWashConfirmationDialog = MessageDialog()
        val messageDialog = MessageDialogModel(
                mutableListOf(
                        ButtonViewModel(object : ButtonViewModel.Action {
                            override fun execute() {
                                stopWashConfirmationDialog?.dismiss()
                            }
                        }, CustomApplication.context.getString(R.string.wash_stopped_confirm_close_button_cancel), false),
                        ButtonViewModel(object : ButtonViewModel.Action {
                            override fun execute() {
                                promise!!.returnValue(WashStartedProviderCompleteCommand.completeTransaction)
                                stopWashConfirmationDialog!!.dismiss()
                                if (isCardVisible != null) isCardVisible.set(false)
                            }
                        }, CustomApplication.context.getString(R.string.wash_stopped_confirm_close_button_confirm), true)
                ),
                null,
                true,
                0,
                ResourceStringHelper.getLocalizedString(CustomApplication, R.string.wash_stopped_confirm_close_title, "CustomApplication.context.getString(R.string.wash_stopped_confirm_close_title)"),
                ResourceStringHelper.getLocalizedString(CustomApplication, messageResource, "CustomApplication.context.getString(messageResource)"),
                false,
                true
        )
        if (stopWashConfirmationDialog != null) stopWashConfirmationDialog!!.show(messageDialog, false, null)
    }

    init {
        // The app kind arrives through a callback rather than at construction, so the share flag
        // may change after the card is shown; the loop animation starts right away.
        ServiceLocator.getWashService().fetchAppType().onMainValue { appConfiguration -> onAppKindChanged(appConfiguration) }
        startAnimationLoop()
    }
    //region Handlers
    private fun changeStateTo(state: State) {
        // States not listed fall to the else branch and leave every field unchanged.
        when (state) {
            unknown -> handleUnknownState()
            closed, notAuthorized, ongoingMaintenance, outOfOrder, pollingExpired, pollingError, transactionUnavailable -> handleErrorState(state)
            ready, starting, inProgress, carPositionedCorrectly, washCompleteAwaitingReceipt -> handleValidState(state)
            else -> {}
        }
    }

    private fun handleUnknownState() {
        ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_progress_status_unknown_text, textStatus)
    }

    /**
     * Valid states change only the status text and leave the running animation alone.
     */
    private fun handleValidState(state: State) {
        when (state) {
            ready -> ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_progress_status_ready_text, textStatus)
            starting -> ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_progress_status_starting_text, textStatus)
            inProgress -> ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_progress_status_inprogress_text, textStatus)
            carPositionedCorrectly -> ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_progress_status_car_positioned_correctly_text, textStatus)
            washCompleteAwaitingReceipt -> ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_progress_error_wash_complete_awaiting_receipt_text, textStatus)
            else -> {}
        }
    }

    /**
     * Error states also stop the animation, so the wash loop does not keep playing under an error
     * message.
     */
    private fun handleErrorState(state: State) {
        when (state) {
            closed -> ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_progress_error_closed_text, textStatus)
            notAuthorized -> ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_progress_error_not_authorized_text, textStatus)
            ongoingMaintenance -> ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_progress_error_maintenance_text, textStatus)
            outOfOrder -> ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_progress_error_outoforder_text, textStatus)
            pollingExpired -> ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_progress_error_polling_limit_reached_text, textStatus)
            pollingError -> ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_progress_error_polling_error_text, textStatus)
            // transactionUnavailable reuses the unknown-status text.
            transactionUnavailable -> ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_progress_status_unknown_text, textStatus)
            else -> {}
        }
        stopAnimation()
    }

    /**
     * Disabled, visible, stopped and no spinner: with these flags, a later tap on the stop button
     * dials the emergency number instead of opening the stop dialog.
     */
    private fun handleEmergencyStop() {
        updateState(false, true, true, false)
        stopAnimation()
        ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_emergency_title, textStatus)
        ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_emergency_text, textDescription)
    }
    //endregion
    //region UI Helpers
    private fun updateState(isButtonEnabled: Boolean, isButtonVisible: Boolean, isWashStopped: Boolean, isShowStopWashSpinnerVisible: Boolean) {
        buttonEnabled.set(isButtonEnabled)
        showButton.set(isButtonVisible)
        washStopped.set(isWashStopped)
        showStopWashSpinner.set(isShowStopWashSpinnerVisible)
    }

    /**
     * Starts the looped animation (when service is active)
     */
    private fun startAnimationLoop() {
        animationBackgroundResourceId.set(R.drawable.carwash_00000)
        animationResourceId.set(R.raw.anim_wash_loop)
        runAnimation.set(true)
    }

    /**
     * Starts the exit-animation (when service is completed)
     */
    private fun startAnimationOutro() {
        // A background of 0 clears the loop's background drawable while the outro plays.
        animationBackgroundResourceId.set(0)
        animationResourceId.set(R.raw.anim_wash_outro)
        runAnimation.set(true)
    }

    private fun stopAnimation() {
        // Setting the id to 0 also makes the animation listener ignore any later end or cancel
        // callback.
        animationResourceId.set(0)
        runAnimation.set(false)
    }

    fun shareButtonPressed(v: View) {
        val context = v.context
        // Reports the share click, then starts a plain-text ACTION_SEND intent carrying the share
        // message from the view's context.
        PaymentComponent.sendAction(PaymentComponent.Action.UiClickAction(PaymentComponent.Action.MapFilter2.Share))
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        val shareMessage = context.getString(R.string.share_message)
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        shareIntent.type = "text/plain"
        context.startActivity(shareIntent)
    }

    fun stopWashButtonPressed(v: View) {
        // If the spinner is showing, the button is disabled or the wash is stopped (as after
        // washStopping or handleEmergencyStop), the tap dials; only in the running state (enabled,
        // no spinner, not stopped) does it open the stop confirmation.
        if (showStopWashSpinner.get() || !buttonEnabled.get() || washStopped.get()) {
            emergencyStopCallButtonPressed(v)
        } else {
            showEmergencyDialog(v)
        }
    }
    //endregion
    //region Navigation Step Actions
    /**
     * Should handle the faq clicked action
     */
    private fun faqButtonPressed() {
        // The second argument to push is true.
        daldaTraNavigationInterface.push(FaqViewModel(daldaTraNavigationInterface), true)
    }

    /**
     * Should handle Emergency stop action
     */
    private fun emergencyStopCallButtonPressed(view: View) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        view.context
                .startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${emergencyNumber.orEmpty()}")))
        // Reports the phone action after the dialer is launched.
        PaymentComponent.sendAction(PaymentComponent.Action.PhoneAction(PaymentComponent.Action.ReceiptKind.Default))
    }
    //endregion
    //region Navigation Step Delegates implementation
    override fun washStatus(status: State) {
        // The logger's debug level is used for each status update.
        Logger2.debug("washStatus: status=$status")
        changeStateTo(status)
        // Every status, error states included, resets the flags to the running state after the
        // text has been set.
        updateState(true, true, false, false)
    }

    override fun washStopping() {
        // Shows the spinner and disables the button, so a tap while stopping dials rather than
        // asking again.
        updateState(false, true, false, true)
    }

    override fun washStopped(emergencyStopStationIdentifier: EmergencyStopStationIdentifier): Promise<WashStartedProviderCompleteCommand, Exception, Unit> {
        // The promise is returned at once; the number lookup finishes later, switches the card to
        // the emergency texts and stores the number for dialing.
        val promise: Promise<WashStartedProviderCompleteCommand, Exception, Unit> = StationsPromiseFactory.createLoggedPromise("washStopped")
        washProgressComponent.emergencyStopPhoneNumber(emergencyStopStationIdentifier.stationID, emergencyStopStationIdentifier.washHallId)
                .onMainResult { resultEmergencyNumber ->
                    handleEmergencyStop()
                    emergencyNumber = resultEmergencyNumber.value
                }
        // Stored so that a back press afterwards asks to confirm closing with the wash-stopped
        // message.
        washStoppedCompleteCommandResponse = promise
        return promise
    }

    override fun washStarted(washHall: Int, program: String, isWashAlreadyInProgress: Boolean): Promise<WashStartedProviderStopCommand, Exception, Unit> {
        val promise: Promise<WashStartedProviderStopCommand, Exception, Unit> = StationsPromiseFactory.createLoggedPromise("washStarted: program=$program")
        washStartedCommandResponse = promise
        // Clearing the stopped promise means a back press during this new wash goes to
        // completeCommandResponse, or simply hides the card.
        washStoppedCompleteCommandResponse = null
        startAnimationLoop()
        updateState(true, true, false, false)
        // The program name becomes the description line under the status.
        textDescription.set(program)
        ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_progress_status_inprogress_text, textStatus)
        return promise
    }

    override fun washComplete(completedByErrorCode: Boolean): Promise<WashStartedProviderCompleteCommand, Exception, Unit> {
        val promise: Promise<WashStartedProviderCompleteCommand, Exception, Unit> = StationsPromiseFactory.createLoggedPromise("washComplete")
        completeCommandResponse = promise
        // Set status text
        ObservableStringHelper.setLocalizedField(CustomApplication, R.string.wash_progress_status_completed_text, textStatus)

        // Start animation
        if (isCardVisible != null && !isCardVisible!!.get()) {
            if (completeCommandResponse != null) completeCommandResponse!!.returnValue(WashStartedProviderCompleteCommand.completeTransaction)
        } else {
            startAnimationOutro()
        }

        // Dismiss dialogs
        if (emergencyStopMessageDialog != null) emergencyStopMessageDialog!!.dismiss()
        if (stopWashConfirmationDialog != null) stopWashConfirmationDialog!!.dismiss()
        return promise
    }

    override fun transactionUnavailable(): Promise<WashStartedProviderCompleteCommand, Exception, Unit> {
        val promise: Promise<WashStartedProviderCompleteCommand, Exception, Unit> = StationsPromiseFactory.createLoggedPromise("transactionUnavailable")
        // The animation stops before the state change; handleErrorState then stops it again and
        // sets the unknown-status text.
        stopAnimation()
        changeStateTo(transactionUnavailable)
        updateState(true, true, false, false)
        // Stored so that a back press asks to confirm closing with the unknown-state message.
        completeCommandResponse = promise
        return promise
    }
    //endregion
    //region Card Item Delegate implementation
    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        // May be null; washComplete treats null as visible.
        this.isCardVisible = isCardVisible
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        // Reports the dismissal before deciding how to close.
        PaymentComponent.sendAction(PaymentComponent.Action.DismissedAction(PaymentComponent.Action.ProductState.WashProduct2()))
        // The stopped-wash promise wins over the completion promise; after washStopped then
        // washComplete both are set and the wash-stopped text is shown. With neither set, the card
        // is hidden directly. The method always returns true, so the back press is always consumed
        // here.
        if (washStoppedCompleteCommandResponse != null) {
            showStopWashConfirmationDialog(washStoppedCompleteCommandResponse, isCardVisible, R.string.wash_stopped_confirm_close_text)
        } else if (completeCommandResponse != null) {
            showStopWashConfirmationDialog(completeCommandResponse, isCardVisible, R.string.wash_unknown_confirm_close_text)
        } else {
            if (isCardVisible != null) {
                isCardVisible.set(false)
            }
        }
        return true
    }

    override fun onCardItemResume(popoverItem: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, popoverState: BottomSheetState?) {
        // Without a popover item, nothing is configured and no screen visit is tracked.
        if (popoverItem == null) return
        popoverItem.reset()
        // Sets the popover header resources and routes its action callback to the FAQ page.
        popoverItem.stepIndex.set(R.drawable.ok_logo)
        popoverItem.iconResource.set(R.drawable.logo_station_information_close_view)
        popoverItem.secondaryValue.set(R.drawable.icon_info_icon)
        popoverItem.activeCallback = InfoPopoverViewModel.ActionCallback { onFaqClicked() }
        popoverItem.enabled.set(false)
        popoverItem.contentVisible.set(true)
        // A screen visit is reported on each resume that has a popover item.
        trackScreenVisit()
    }

    private fun trackScreenVisit() {
        // Sends the screen visit event through PaymentComponent.
        PaymentComponent.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
    }

    override val isCardItemIntermediate: Boolean get() {
        // This card is never reported as intermediate.
        return false
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        // Each dialog state is logged at error level.
        Logger2.error("[DaldaTraDialog] %s", dialogState)
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            // Dragging to collapsed acts like a back press with no visibility flag: a pending
            // promise still brings up the close confirmation, but nothing is hidden directly.
            handleBackPressEvent(null)
        }
    }

    //endregion
    override val navigationIdentifier: String = "WashProgressNavigationStepViewModel"
}
