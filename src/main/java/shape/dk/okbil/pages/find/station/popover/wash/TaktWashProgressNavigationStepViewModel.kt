/*
 * Turns wash progress reported by the wash flow into bound observable state for a station popover
 * card: status and description texts, text color, button layout, spinner and the Lottie animation
 * to play. Callbacks that need an answer hand back promises that this object keeps and resolves
 * later, from a confirmation dialog, a back press or the end of the outro animation. The animator
 * listener chains one animation into the next and takes over any animation queued while another is
 * playing. Completion is shown in timed stages: the complete animation, then the awaiting-receipt
 * animation after 20 s, then the outro queued 90 s later.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import android.animation.Animator
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import app.parking.payment2.PaymentComponent

import app.ui.DialogPresenter as UiMessageDialog
import services.ServiceLocator

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.models.stations.StationsPromiseFactory
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.station.wash.WashEmergencyStopProviderComponent
import dk.brarono.okbilistkit.components.pages.find.station.popover.wash.WashProgressComponent
import dk.brarono.okbilistkit.components.pages.find.station.popover.wash.WashProgressComponentInterface
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.sharedapplication.AppKind
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

import app.di.AppComponentFactory

import logging.Logger2

import navigation.DialogCategory

import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.MessageDialog
import app.dialog.NavigationController

import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.map.ResourceStringHelper
import shape.dk.okbil.pages.find.parking.ObservableStringHelper
import shape.dk.okbil.pages.settings.faq.FaqViewModel

import torsaria.UIComponents.WashStartedProviderNavigationStepInterface
import torsaria.flowcomponents.station.wash.EmergencyStopStationIdentifier
import torsaria.flowcomponents.station.wash.WashProgress
import torsaria.flowcomponents.station.wash.WashStartedProviderCompleteCommand
import torsaria.flowcomponents.station.wash.WashStartedProviderStopCommand

/**
 * Holds the navigation controller so it can push the FAQ page, and uses the station to find the
 * wash hall whose number washStarted receives.
 */
class TaktWashProgressNavigationStepViewModel(
    private val daldaTraNavigationInterface: NavigationController,
    private val station: StationProtocol
) : WashStartedProviderNavigationStepInterface, DaldaTraViewModel.CardItem {

    /**
     * Delays in milliseconds between the completion stages in washComplete.
     */
    companion object {
        const val STALL_COMPLETE_ANIMATIONS_MILLIS = 20000
        const val STALL_COMPLETE_DRYING_ANIMATION_MILLIS = 90000
    }

    /**
     * Answer to washComplete or transactionUnavailable. It is resolved with completeTransaction
     * when the OUTRO animation ends, right away for error-code completion or a hidden card, or
     * from the close confirmation dialog.
     */
    private var completeCommandResponse: Promise<WashStartedProviderCompleteCommand, Exception, Unit>? = null
    private var currentWashProgressState: WashProgress.State? = null
    private var emergencyNumber: String? = null
    private var emergencyStopMessageDialog: UiMessageDialog? = null
    /**
     * Animation waiting to replace the current one at its next end. It takes priority over the
     * current animation's own next link.
     */
    private var enquedAnimationParams: LottieAnimationParams? = null
    private var enquedWashProgressState: WashProgress.State? = null
    private var hasStayInCarPopoverBeenShown: Boolean = false
    /**
     * Card visibility observable taken from setPopoverVisibilityObservable. In washComplete, a
     * non-null false value skips the completion animations.
     */
    private var isCardVisible: ObservableBoolean? = null
    /**
     * While true, setAnimationStateTexts leaves the texts as they are, so the completion texts
     * stay in place during the timed stages.
     */
    private var isWashCompletedAndShouldUpdateTextChanges: Boolean = false
    /**
     * Also blocks text updates. The animator listener clears it at the end of every animation that
     * is not replaced by a queued state or animation.
     */
    private var lockStatusTextChanges: Boolean = false
    private var stopWashConfirmationDialog: UiMessageDialog? = null
    private var washHall: Station.WashHall? = null
    /**
     * Answer to washStarted. Confirming the emergency stop dialog resolves it with stopWash.
     */
    private var washStartedCommandResponse: Promise<WashStartedProviderStopCommand, Exception, Unit>? = null
    /**
     * Answer to washStopped. If it is set, back press and collapse show the stopped-close
     * confirmation instead of the generic one.
     */
    private var washStoppedCompleteCommandResponse: Promise<WashStartedProviderCompleteCommand, Exception, Unit>? = null

    /**
     * Constraint ids for the buttons and the animation container. The initial values keep the stop
     * button hidden and the animation in its waiting layout.
     */
    val buttonsLayoutState = ObservableInt(ButtonsLayoutStates.STOP_BUTTON_GONE.constraintId)
    val animationLayoutState = ObservableInt(dk.ok.android.findtank.business.R.id.waitingStateConstraint)
    val textStatus = ObservableField<String>("")
    val textDescription = ObservableField<String>()
    val washStopped = ObservableBoolean()
    val buttonEnabled = ObservableBoolean()
    val showButton = ObservableBoolean(true)
    val showStopWashSpinner = ObservableBoolean()
    val showShareWithFriend = ObservableBoolean(true)
    /**
     * False until the first state arrives. The callback registered in init maps it to the loaded
     * or waiting animation layout.
     */
    val hasReceivedState = ObservableBoolean(false)
    val textColor = ObservableField<Int>(R.color.text_wash_light_blue)
    /**
     * Parameters of the animation the view plays. Setting it replaces the animation at once, while
     * enquedAnimationParams waits for the current one to end.
     */
    var currentLottieAnimationParams = ObservableField<LottieAnimationParams>(WashAnimationStates.GATE_START.animationParams)
    private var program: String = ""
    /**
     * Used only by washStopped to look up the emergency phone number for a station and wash hall.
     */
    private val washProgressComponent: WashProgressComponentInterface =
        WashProgressComponent(WashEmergencyStopProviderComponent(AppComponentFactory.instance.okStations))

    /**
     * Runs when each Lottie animation ends. It resolves the complete promise after the OUTRO, then
     * plays a queued state or queued parameters if one exists. Otherwise it follows the finite
     * animation's next link and finally unlocks text changes.
     */
    val lottieAnimatorListener = ObservableField<Animator.AnimatorListener>(object : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            // The OUTRO is detected by comparing hash codes of the parameters. If no animation is
            // set, 0 is used for the comparison.
            if ((currentLottieAnimationParams.get()?.hashCode() ?: 0) == WashAnimationStates.OUTRO.animationParams.hashCode()) {
                completeCommandResponse?.returnValue(WashStartedProviderCompleteCommand.completeTransaction)
            }
            // An enqueued state or animation takes precedence over the chained next animation
            val state = enquedWashProgressState
            if (state != null) {
                currentLottieAnimationParams.set(WashProgressStateResourceProvider.getLottieAnimationParams(state))
                enquedWashProgressState = null
                return
            }
            val enqueuedParams = enquedAnimationParams
            if (enqueuedParams != null) {
                currentLottieAnimationParams.set(enqueuedParams)
                enquedAnimationParams = null
                return
            }
            // Looping animations never chain. A finite one with a next link advances to it, and
            // the texts for the recorded state are refreshed first, except in the two completion
            // states, whose texts washComplete handles.
            if (currentLottieAnimationParams.get()?.infinteLoop == false) {
                if (currentLottieAnimationParams.get()?.next != null) {
                    if (currentWashProgressState != WashProgress.State.complete
                        && currentWashProgressState != WashProgress.State.washCompleteAwaitingReceipt
                    ) {
                        setAnimationStateTexts(currentWashProgressState)
                    }
                    currentLottieAnimationParams.set(currentLottieAnimationParams.get()?.next)
                }
            }
            // Reached only when nothing was queued, so a queued animation keeps the text lock
            // until it ends as well.
            lockStatusTextChanges = false
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    })

    init {
        // The business app kind hides the share-with-friend option once the app type arrives on
        // the main thread.
        ServiceLocator.getWashService().fetchAppType().onMainValue { appConfiguration ->
            if (appConfiguration == AppKind.business) {
                showShareWithFriend.set(false)
            }
        }
        // ObservableBoolean notifies only when the value changes, so the repeated set(true) calls
        // switch the layout once, from waiting to loaded.
        hasReceivedState.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (hasReceivedState.get()) {
                    animationLayoutState.set(LottieViewContainerLayoutStates.STATE_LOADED.constraintId)
                } else {
                    animationLayoutState.set(LottieViewContainerLayoutStates.WAITING_STATE.constraintId)
                }
            }
        })
    }

    /**
     * Sends each reported state to the valid, error or unknown handler. States not listed here
     * change nothing.
     */
    private fun changeStateTo(state: WashProgress.State) {
        when (state) {
            WashProgress.State.unknown -> handleUnknownState()
            WashProgress.State.ready,
            WashProgress.State.starting,
            WashProgress.State.inProgress,
            WashProgress.State.carPositionedCorrectly,
            WashProgress.State.busy,
            WashProgress.State.complete,
            WashProgress.State.washCompleteAwaitingReceipt -> handleValidState(state)
            WashProgress.State.closed,
            WashProgress.State.notAuthorized,
            WashProgress.State.ongoingMaintenance,
            WashProgress.State.outOfOrder,
            WashProgress.State.pollingExpired,
            WashProgress.State.pollingError,
            WashProgress.State.transactionUnavailable -> handleErrorState(state)
            else -> {
            }
        }
    }

    /**
     * Shows the emergency texts and sets the buttons to disabled, visible, stopped and no spinner.
     * With those settings, stopWashButtonPressed dials the emergency number instead of opening the
     * stop dialog.
     */
    private fun handleEmergencyStop() {
        hasReceivedState.set(true)
        updateState(false, true, true, false)
        ObservableStringHelper.setLocalizedField(CustomApplication.Companion, R.string.wash_emergency_title, textStatus)
        ObservableStringHelper.setLocalizedField(CustomApplication.Companion, R.string.wash_emergency_text, textDescription)
    }

    /**
     * Always switches to the ERROR animation. For the listed states it also sets a matching status
     * text; any other state keeps the current text. The state is not recorded in
     * currentWashProgressState.
     */
    private fun handleErrorState(state: WashProgress.State) {
        hasReceivedState.set(true)
        currentLottieAnimationParams.set(WashAnimationStates.ERROR.animationParams)
        when (state) {
            WashProgress.State.closed -> ObservableStringHelper.setLocalizedField(
                CustomApplication.Companion, R.string.wash_progress_error_closed_text, textStatus
            )
            WashProgress.State.notAuthorized -> ObservableStringHelper.setLocalizedField(
                CustomApplication.Companion, R.string.wash_progress_error_not_authorized_text, textStatus
            )
            WashProgress.State.ongoingMaintenance -> ObservableStringHelper.setLocalizedField(
                CustomApplication.Companion, R.string.wash_progress_error_maintenance_text, textStatus
            )
            WashProgress.State.outOfOrder -> ObservableStringHelper.setLocalizedField(
                CustomApplication.Companion, R.string.wash_progress_error_outoforder_text, textStatus
            )
            WashProgress.State.pollingExpired -> ObservableStringHelper.setLocalizedField(
                CustomApplication.Companion, R.string.wash_progress_error_polling_limit_reached_text, textStatus
            )
            WashProgress.State.pollingError -> ObservableStringHelper.setLocalizedField(
                CustomApplication.Companion, R.string.wash_progress_error_polling_error_text, textStatus
            )
            WashProgress.State.transactionUnavailable -> ObservableStringHelper.setLocalizedField(
                CustomApplication.Companion, R.string.wash_progress_status_unknown_text, textStatus
            )
            else -> {
            }
        }
    }

    private fun handleUnknownState() {
        hasReceivedState.set(true)
        currentLottieAnimationParams.set(WashAnimationStates.ERROR.animationParams)
        ObservableStringHelper.setLocalizedField(CustomApplication.Companion, R.string.wash_progress_status_unknown_text, textStatus)
    }

    /**
     * Records the reported state and picks texts and animation from it. A repeated state changes
     * nothing beyond the stop button layout.
     */
    private fun handleValidState(washProgressState: WashProgress.State) {
        hasReceivedState.set(true)
        // Every valid state except busy shows the stop button. Busy keeps whatever layout is
        // already set.
        if (washProgressState != WashProgress.State.busy) {
            buttonsLayoutState.set(ButtonsLayoutStates.STOP_BUTTON_VISIBLE.constraintId)
        }
        if (currentWashProgressState != washProgressState) {
            // Leaving busy plays the gate clock outro without texts. The texts for the new state
            // are set by the animator listener when that outro ends and it has a next link.
            if (currentWashProgressState == WashProgress.State.busy) {
                setLottieAnimationState(WashAnimationStates.GATE_CLOCK_OUTRO.animationParams)
                currentWashProgressState = washProgressState
                return
            }
            // The completion states are only recorded here. Their texts and animations come from
            // washComplete. Example: inProgress after starting updates the texts but leaves the
            // starting animation running.
            if (washProgressState != WashProgress.State.complete && washProgressState != WashProgress.State.washCompleteAwaitingReceipt) {
                setAnimationStateTexts(washProgressState)
                // Going from starting to in progress keeps the running animation
                if (currentWashProgressState != WashProgress.State.starting || washProgressState != WashProgress.State.inProgress) {
                    setLottieAnimationState(WashProgressStateResourceProvider.getLottieAnimationParams(washProgressState))
                }
            }
            currentWashProgressState = washProgressState
        }
    }

    /**
     * Shows the stay-in-car popover after a 500 ms delay on the main looper. This happens at most
     * once per view model, and never when the wash was already in progress.
     */
    private fun presentStayInCarPopover(reviveWashEventBehindAnimation: Boolean) {
        if (!reviveWashEventBehindAnimation && !hasStayInCarPopoverBeenShown) {
            Handler(Looper.getMainLooper()).postDelayed({
                val model: DaldaTraViewModel = AnyNavigationViewModel(DialogCategory.TaktWashStayInCarPopover)
                model.wrapHeight.set(true)
                DaldaTraCreator(model).createNavigationControllerAndPresent(TaktWashPopoverStayInCarViewModel(), true)
                hasStayInCarPopoverBeenShown = true
            }, 500L)
        }
    }

    /**
     * Skipped while either lock flag is set or the state is null. Otherwise status, description
     * (which may use the program name) and color come from the resource provider.
     */
    private fun setAnimationStateTexts(state: WashProgress.State?) {
        if (!lockStatusTextChanges && !isWashCompletedAndShouldUpdateTextChanges && state != null) {
            val provider = WashProgressStateResourceProvider
            val (status, color) = provider.getStatusText(state, true)
            textStatus.set(status)
            val (description) = provider.getDescriptionText(state, true, program)
            textDescription.set(description)
            textColor.set(color)
        }
    }

    private fun setLottieAnimationState(animationParams: LottieAnimationParams?) {
        currentLottieAnimationParams.set(animationParams)
    }

    /**
     * Emergency stop confirmation. Cancel only dismisses. Confirm resolves the washStarted promise
     * with stopWash, if there is one, and then dismisses.
     */
    private fun showEmergencyDialog(view: View) {
        emergencyStopMessageDialog = UiMessageDialog()
        val buttons = mutableListOf(
            MessageDialog.ButtonViewModel(object : MessageDialog.ButtonViewModel.Action {
                override fun execute() {
                    emergencyStopMessageDialog?.dismiss()
                }
            }, CustomApplication.context.getString(R.string.wash_confirm_stop_cancel), false),
            MessageDialog.ButtonViewModel(object : MessageDialog.ButtonViewModel.Action {
                override fun execute() {
                    if (washStartedCommandResponse != null) {
                        washStartedCommandResponse?.returnValue(WashStartedProviderStopCommand.stopWash)
                    }
                    emergencyStopMessageDialog?.dismiss()
                }
            }, CustomApplication.context.getString(R.string.wash_confirm_stop_confirm), true)
        )
        val s = ResourceStringHelper.getLocalizedString(
            CustomApplication.Companion, R.string.wash_confirm_stop_title,
            "CustomApplication.context.getString(R.string.wash_confirm_stop_title)"
        )
        val s1 = ResourceStringHelper.getLocalizedString(
            CustomApplication.Companion, R.string.wash_confirm_stop_text,
            "CustomApplication.context.getString(R.string.wash_confirm_stop_text)"
        )
        val messageDialog = MessageDialog(buttons, null, true, 0, s, s1, false, true)
        emergencyStopMessageDialog?.show(messageDialog, false, null)
    }

    /**
     * Asks before closing a stopped or unresolved wash. Confirm resolves the given promise with
     * completeTransaction, dismisses the dialog, then hides the card if an observable was passed
     * in.
     */
    private fun showStopWashConfirmationDialog(
        promise: Promise<WashStartedProviderCompleteCommand, Exception, Unit>,
        popoverVisibilityObservable: ObservableBoolean?,
        messageResource: Int
    ) {
        stopWashConfirmationDialog = UiMessageDialog()
        val confirmClose = object : MessageDialog.ButtonViewModel.Action {
            override fun execute() {
                promise.returnValue(WashStartedProviderCompleteCommand.completeTransaction)
                stopWashConfirmationDialog?.dismiss()
                popoverVisibilityObservable?.set(false)
            }
        }
        val buttons = mutableListOf(
            MessageDialog.ButtonViewModel(object : MessageDialog.ButtonViewModel.Action {
                override fun execute() {
                    stopWashConfirmationDialog?.dismiss()
                }
            }, CustomApplication.context.getString(R.string.wash_stopped_confirm_close_button_cancel), false),
            MessageDialog.ButtonViewModel(
                confirmClose,
                CustomApplication.context.getString(R.string.wash_stopped_confirm_close_button_confirm),
                true
            )
        )
        val s = ResourceStringHelper.getLocalizedString(
            CustomApplication.Companion, R.string.wash_stopped_confirm_close_title,
            "CustomApplication.context.getString(R.string.wash_stopped_confirm_close_title)"
        )
        val s1 = ResourceStringHelper.getLocalizedString(
            CustomApplication.Companion, messageResource,
            "CustomApplication.context.getString(messageResource)"
        )
        val messageDialog = MessageDialog(buttons, null, true, 0, s, s1, false, true)
        stopWashConfirmationDialog?.show(messageDialog, false, null)
    }

    private fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.WashProgressScreen)
    }

    /**
     * Parameters map in order to buttonEnabled, showButton, washStopped and showStopWashSpinner.
     * Together these decide what stopWashButtonPressed does.
     */
    private fun updateState(button1Enabled: Boolean, button1Visible: Boolean, button1Text: Boolean, button2Enabled: Boolean) {
        buttonEnabled.set(button1Enabled)
        showButton.set(button1Visible)
        washStopped.set(button1Text)
        showStopWashSpinner.set(button2Enabled)
    }

    /**
     * Opens the dialer with the looked-up emergency number. Before the lookup in washStopped
     * finishes, the number part of the tel URI is empty. A call action is then sent to analytics.
     */
    fun emergencyStopCallButtonPressed(v: View) {
        v.context.startActivity(Intent("android.intent.action.DIAL", Uri.parse("tel:${emergencyNumber.orEmpty()}")))
        PaymentComponent.instance.sendAction(
            PaymentComponent.Action.PhoneAction(PaymentComponent.Action.ReceiptKind.Call)
        )
    }

    fun faqButtonPressed() {
        daldaTraNavigationInterface.push(FaqViewModel(daldaTraNavigationInterface), true)
    }

    /**
     * Always consumes the event. The washStopped promise takes precedence, then the complete
     * promise, each behind its own confirmation dialog. With neither, the card is hidden directly.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        val washStoppedCompleteCommandResponse = this.washStoppedCompleteCommandResponse
        if (washStoppedCompleteCommandResponse == null) {
            val completeCommandResponse = this.completeCommandResponse
            if (completeCommandResponse == null) {
                isCardVisible?.set(false)
            } else {
                showStopWashConfirmationDialog(completeCommandResponse, isCardVisible, R.string.wash_unknown_confirm_close_text)
            }
            return true
        }
        showStopWashConfirmationDialog(washStoppedCompleteCommandResponse, isCardVisible, R.string.wash_stopped_confirm_close_text)
        return true
    }

    /**
     * Configures the shared popover header on each resume: drawables, a disabled state, visible
     * content and an action that opens the FAQ. It also sends a screen-visit event every time.
     */
    override fun onCardItemResume(viewModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, dialogState: BottomSheetState?) {
        viewModel?.reset()
        viewModel?.stepIndex?.set(R.drawable.ok_logo)
        viewModel?.iconResource?.set(R.drawable.logo_station_information_close_view)
        viewModel?.secondaryValue?.set(R.drawable.icon_info_icon)
        viewModel?.activeCallback = InfoPopoverViewModel.ActionCallback { faqButtonPressed() }
        viewModel?.enabled?.set(false)
        viewModel?.contentVisible?.set(true)
        trackScreenVisit()
    }

    /**
     * Dragging the sheet to collapsed follows the back press path with no visibility observable.
     * Its dialogs can resolve a promise but do not hide the card, and with no pending promise
     * nothing happens.
     */
    override fun onDialogState(dialogState: BottomSheetState) {
        Logger2.logFormat("[DaldaTraDialog] %s", dialogState)
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    /**
     * Must be called before washComplete for the hidden-card shortcut there to apply.
     */
    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    /**
     * Sends a share analytics action, then opens a plain-text send chooser with the share message.
     */
    fun shareButtonPressed(v: View) {
        val context = v.context
        PaymentComponent.instance.sendAction(
            PaymentComponent.Action.UiClickAction(PaymentComponent.Action.MapFilter2.Share)
        )
        val intent = Intent()
        intent.action = "android.intent.action.SEND"
        val string = context.getString(R.string.share_message)
        intent.putExtra("android.intent.extra.TEXT", string)
        intent.type = "text/plain"
        context.startActivity(intent)
    }

    /**
     * Opens the stop confirmation only while the wash can be stopped: no spinner, button enabled,
     * not already stopped, as set by washStarted and washStatus. After washStopping or an
     * emergency stop it dials the emergency number instead.
     */
    fun stopWashButtonPressed(v: View) {
        if (!showStopWashSpinner.get() && buttonEnabled.get() && !washStopped.get()) {
            showEmergencyDialog(v)
        } else {
            emergencyStopCallButtonPressed(v)
        }
    }

    /**
     * Shows the transaction-unavailable error and keeps a logged promise. The promise is resolved
     * when the user confirms closing through a back press or collapse.
     */
    override fun transactionUnavailable(): Promise<WashStartedProviderCompleteCommand, Exception, Unit> {
        val promise: Promise<WashStartedProviderCompleteCommand, Exception, Unit> =
            StationsPromiseFactory.createLoggedPromise("transactionUnavailable")
        changeStateTo(WashProgress.State.transactionUnavailable)
        updateState(true, true, false, false)
        completeCommandResponse = promise
        return promise
    }

    /**
     * Reports the end of the wash. Its promise resolves immediately on an error code or a hidden
     * card; otherwise the completion stages play and the OUTRO's end resolves it.
     */
    override fun washComplete(completedByErrorCode: Boolean): Promise<WashStartedProviderCompleteCommand, Exception, Unit> {
        hasReceivedState.set(true)
        val promise: Promise<WashStartedProviderCompleteCommand, Exception, Unit> =
            StationsPromiseFactory.createLoggedPromise("washComplete")
        completeCommandResponse = promise
        // Error-code completion resolves at once and skips the button, animation and dialog
        // updates below.
        if (completedByErrorCode) {
            promise.returnValue(WashStartedProviderCompleteCommand.completeTransaction)
            return completeCommandResponse ?: Promise()
        }
        buttonsLayoutState.set(ButtonsLayoutStates.STOP_BUTTON_GONE.constraintId)
        val isCardVisible = this.isCardVisible
        // A null observable counts as visible, so the completion animations play.
        if (isCardVisible != null && !isCardVisible.get()) {
            // The popover is hidden, so the transaction completes without the animations
            completeCommandResponse?.returnValue(WashStartedProviderCompleteCommand.completeTransaction)
        } else {
            val complete = WashProgress.State.complete
            setAnimationStateTexts(complete)
            // Texts are set before the lock so the complete text still appears. The completed flag
            // then keeps the texts fixed while later state updates arrive.
            lockStatusTextChanges = true
            setLottieAnimationState(WashProgressStateResourceProvider.getLottieAnimationParams(complete))
            isWashCompletedAndShouldUpdateTextChanges = true
            // After 20000 ms, the completed flag is briefly cleared so the awaiting-receipt texts
            // can apply. The texts change only if an animation end has cleared
            // lockStatusTextChanges since the lock was set.
            excecuteDelayed(STALL_COMPLETE_ANIMATIONS_MILLIS.toLong()) {
                val washCompleteAwaitingReceipt = WashProgress.State.washCompleteAwaitingReceipt
                isWashCompletedAndShouldUpdateTextChanges = false
                setAnimationStateTexts(washCompleteAwaitingReceipt)
                lockStatusTextChanges = true
                isWashCompletedAndShouldUpdateTextChanges = true
                setLottieAnimationState(WashProgressStateResourceProvider.getLottieAnimationParams(washCompleteAwaitingReceipt))
                // A further 90000 ms later, the OUTRO is queued, about 110 s after washComplete.
                // It plays when the current animation ends, and its own end resolves the promise.
                excecuteDelayed(STALL_COMPLETE_DRYING_ANIMATION_MILLIS.toLong()) {
                    Logger2.logFormat("enquedAnimationParams = WashAnimationStates.OUTRO.animationParams")
                    lockStatusTextChanges = true
                    enquedAnimationParams = WashAnimationStates.OUTRO.animationParams
                }
            }
        }
        // Closes any open stop dialog so it can no longer act on a finished wash.
        emergencyStopMessageDialog?.dismiss()
        stopWashConfirmationDialog?.dismiss()
        return completeCommandResponse ?: Promise()
    }

    /**
     * Begins a wash. It creates a fresh stop promise and clears any earlier stopped promise, so a
     * back press falls back to the complete promise or hides the card.
     */
    override fun washStarted(
        washHallNumber: Int,
        program: String,
        isWashAlreadyInProgress: Boolean
    ): Promise<WashStartedProviderStopCommand, Exception, Unit> {
        Logger2.log("washStarted: program=$program")
        // The first hall with a matching number is kept. With no match, washHall keeps its earlier
        // value.
        for (hall in station.washHalls) {
            if (hall.number == washHallNumber) {
                washHall = hall
                break
            }
        }
        this.program = program
        washStartedCommandResponse = Promise()
        washStoppedCompleteCommandResponse = null
        updateState(true, true, false, false)
        // The raw program name is shown as the description until the first state update replaces
        // it.
        textDescription.set(program)
        ObservableStringHelper.setLocalizedField(CustomApplication.Companion, R.string.wash_progress_status_inprogress_text, textStatus)
        presentStayInCarPopover(isWashAlreadyInProgress)
        return washStartedCommandResponse ?: Promise()
    }

    /**
     * Every status also re-enables the stop button and clears the stopped and spinner flags,
     * including error states.
     */
    override fun washStatus(status: WashProgress.State) {
        Logger2.log("washStatus: status=$status")
        changeStateTo(status)
        updateState(true, true, false, false)
    }

    /**
     * Returns a promise that only the stopped-close confirmation resolves. It starts the emergency
     * number lookup, and when the result arrives on the main thread the emergency texts are shown
     * and the number is stored for dialing.
     */
    override fun washStopped(emergencyStopStationIdentifier: EmergencyStopStationIdentifier): Promise<WashStartedProviderCompleteCommand, Exception, Unit> {
        Logger2.log("washStopped")
        hasReceivedState.set(true)
        val promise = Promise<WashStartedProviderCompleteCommand, Exception, Unit>()
        washProgressComponent.emergencyStopPhoneNumber(
            emergencyStopStationIdentifier.stationID,
            emergencyStopStationIdentifier.washHallId
        ).onMainResult { resultEmergencyNumber ->
            handleEmergencyStop()
            emergencyNumber = resultEmergencyNumber.value
        }
        washStoppedCompleteCommandResponse = promise
        return promise
    }

    /**
     * Shows the spinner and disables the button while the stop is in progress. After this,
     * stopWashButtonPressed dials the emergency number.
     */
    override fun washStopping() {
        hasReceivedState.set(true)
        updateState(false, true, false, true)
    }

    /**
     * Fixed identifier of this step for navigation.
     */
    override val navigationIdentifier: String
        get() = "TaktWashProgressNavigationStepViewModel"

    override val isCardItemIntermediate: Boolean
        get() = false
}
