/*
 * Drives a bottom-sheet card that shows the live state of an EV charging session and lets the user
 * stop charging or leave the flow. The charging flow calls configure first; it stores the
 * connector and returns a promise through which stop commands and cancellation are sent back. The
 * flow then reports pending, charging, suspended, completed or failed states. Each report updates
 * observable labels and the stop-button state, and queues an animation. canSafelyCloseFlow is
 * recomputed on each report and decides whether the sheet can be dragged and whether back press
 * warns first. stopInProgress keeps late charging reports from undoing a requested stop.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import android.content.Intent
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVConnector
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import app.actions.PromiseFactory
import app.di.AppComponentFactory
import app.bootstrap.AppState
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.MessageDialog as MessageDialogViewModel
import app.dialog.NavigationController
import shape.dk.okbil.pages.find.ev_charging.popover.NavigationStepAction
import app.dialog.MessageDialog
import app.evcharging.status.progressSubtitle
import app.evcharging.status.progressTitle
import app.parking.payment2.PaymentComponent
import logging.Logger
import torsaria.flowcomponents.ev.progress.EVChargingProgressProviderProtocol
import shape.dk.okbil.pages.settings.faq.FaqViewModel
import torsaria.flowcomponents.ev.progress.EVChargingProgressProviderCommand
import torsaria.flowcomponents.ev.progress.EVChargingProgressProviderCompleteCommand
import torsaria.flowcomponents.ev.progress.EVChargingProgressProviderError
import torsaria.flowcomponents.ev.progress.EVChargingProgressState

class EVChargingProgressViewModel(private val daldaTraNavigationInterface: NavigationController) :
    DaldaTraViewModel.CardItem, EVChargingProgressProviderProtocol {
    val viewState: ObservableField<State> = ObservableField()
    /**
     * Title and subtitle text, filled from progressTitle and progressSubtitle for the current
     * state and the configured connector.
     */
    var stateLabel: ObservableField<String> = ObservableField()
    var standLabel: ObservableField<String> = ObservableField()
    /**
     * Set to true on completion, failure and an unavailable transaction; nothing here resets it to
     * false.
     */
    val chargingStopped: ObservableBoolean = ObservableBoolean(false)
    /**
     * The description starts empty and is filled on the first updateStopButton call, which
     * configure makes.
     */
    val cancelButtonDescriptionText: ObservableField<String> = ObservableField()
    val cancelButtonCancelText: ObservableField<String> = ObservableField(
        AppState.appContext.getString(R.string.EV_PROGRESS_STOP_BUTTON_TITLE)
    )
    val cancelButtonStoppedText: ObservableField<String> = ObservableField(
        AppState.appContext.getString(R.string.EV_PROGRESS_STOP_BUTTON_STOPPED_TITLE)
    )

    /**
     * Used here only to resolve the charging station's display name for the header title.
     */
    private val pageComponent: EVChargingProgressPageComponentProtocol = EVChargingProgressPageComponent(
        AppComponentFactory.instance.evChargingComponent
    )

    /**
     * Created in configure and null before it. notify pushes a stop command or a cancelled error
     * to the flow without finishing the promise.
     */
    private var actionResponse: Promise<Unit, Exception, Result<EVChargingProgressProviderCommand, EVChargingProgressProviderError>>? =
        null

    /**
     * Created in transactionUnavailable; resolving it with completeTransaction on dismissal lets
     * the flow finish.
     */
    private var transactionUnavailableResponse: Promise<EVChargingProgressProviderCompleteCommand, EVChargingProgressProviderError, Unit>? =
        null

    /**
     * Starts disabled, so the stop button cannot send anything until configure enables it.
     */
    val buttonState: ObservableField<ButtonState> = ObservableField(ButtonState.disabled)

    var animationSequenceQueue: AnimationSequenceQueue = AnimationSequenceQueue()

    /**
     * Set by the stop button and cleared only by stoppingChargingFailed; while true, enabling the
     * button and charging reports are ignored.
     */
    var stopInProgress = false
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null
    /**
     * Starts false, so a back press before any state report shows the warning and the sheet cannot
     * be dragged.
     */
    private var canSafelyCloseFlow: Boolean = false
    private var connector: EVConnector? = null
    private var isCardVisible: ObservableBoolean? = null

    init {
        Logger.debug("[EVProgressFlow] init")
    }

    /**
     * Reports cancellation to the flow, resolves any pending transaction promise and hides the
     * card; safe calls make each step a no-op when its target is null.
     */
    private fun finishTransaction(cardVisible: ObservableBoolean?) {
        Logger.debug("[EVProgressFlow] $cardVisible")
        actionResponse?.notify(Result.error(EVChargingProgressProviderError.cancelled()))
        transactionUnavailableResponse?.returnValue(EVChargingProgressProviderCompleteCommand.completeTransaction)
        cardVisible?.set(false)
    }

    /**
     * The early return only blocks enabled, so disabled or loading still apply during a stop. For
     * example, after a stop press sets loading, a suspended report asking for enabled returns here
     * and the spinner stays. waitingForCable only swaps the three texts for the cable-wait
     * wording.
     */
    private fun updateStopButton(state: ButtonState, waitingForCable: Boolean = false) {
        if (state == ButtonState.enabled && stopInProgress) return
        if (waitingForCable) {
            buttonState.set(state)
            cancelButtonDescriptionText.set(
                AppState.appContext.getString(R.string.EV_PROGRESS_WAITING_FOR_CABLE_STOP_DESCRIPTION)
            )

            cancelButtonCancelText.set(
                AppState.appContext.getString(R.string.EV_PROGRESS_WAITING_FOR_CABLE_STOP_BUTTON_TITLE)
            )

            cancelButtonStoppedText.set(
                AppState.appContext.getString(R.string.EV_PROGRESS_WAITING_FOR_CABLE_STOP_BUTTON_STOPPED_TITLE)
            )
        } else {
            buttonState.set(state)
            cancelButtonDescriptionText.set(AppState.appContext.getString(R.string.EV_PROGRESS_STOP_DESCRIPTION))
            cancelButtonCancelText.set(
                AppState.appContext.getString(R.string.EV_PROGRESS_STOP_BUTTON_TITLE)
            )
            cancelButtonStoppedText.set(
                AppState.appContext.getString(R.string.EV_PROGRESS_STOP_BUTTON_STOPPED_TITLE)
            )
        }
    }

    /**
     * Only the waitingForCableInsertion pending state passes unsafe; every other report marks the
     * flow safe to close again.
     */
    private fun updatedState(unsafe: Boolean = false) {
        canSafelyCloseFlow = if (unsafe) false else true
    }

    /**
     * The cancel button only closes the dialog. The confirm button closes it and then runs
     * finishCb, so the flow ends only after explicit confirmation.
     */
    private fun warnUnsafeDismissal(finishCb: () -> Unit) {
        Logger.warn("[EVProgressFlow]")

        val title = AppState.appContext.getString(R.string.EV_PROGRESS_UNSAFE_DISMISSAL_WARNING_TITLE)
        val message = AppState.appContext.getString(R.string.EV_PROGRESS_UNSAFE_DISMISSAL_WARNING_BODY)
        val confirm = AppState.appContext.getString(R.string.EV_PROGRESS_UNSAFE_DISMISSAL_WARNING_CONFIRM)
        val cancel = AppState.appContext.getString(R.string.CANCEL)

        val messageDialog = MessageDialog()
        val buttons = mutableListOf(
            MessageDialogViewModel.ButtonViewModel(
                {
                    messageDialog.dismiss()
                },
                cancel,
                false
            ),
            MessageDialogViewModel.ButtonViewModel(
                {
                    messageDialog.dismiss()
                    finishCb.invoke()
                },
                confirm,
                true
            )
        )

        val messageDialogViewModel = MessageDialogViewModel(
            buttons,
            buttons.first(),
            true,
            0,
            title,
            message,
            false,
            true
        )

        messageDialog.show(messageDialogViewModel, false, null)
    }

    /**
     * A charging report can arrive after a stop was requested. Handling it would re-show the
     * charging animation and labels, so it is dropped.
     */
    override fun charging(details: EVChargingProgressState.ChargingDetails) {
        Logger.debug("[EVProgressAnimation] $details")

        if (stopInProgress) {
            Logger.debug("recived charging state after stop was requested and in process -> ignore.")
            return
        }

        connector?.let { connector ->
            updateStopButton(ButtonState.enabled)
            stateLabel.set(progressTitle(details, connector))
            standLabel.set(progressSubtitle(details, connector))

            animationSequenceQueue.enqueue(EVChargingAnimationState.Charging)

            updatedState()
        } ?: Logger.warn(("Connector not configured"))
    }

    /**
     * A cableInsertTimeout is handed to failed, which overwrites the labels and queues the Error
     * animation. A cancelled state plays CompletedWithoutTransaction, and the remaining states
     * play Completed.
     */
    override fun completed(state: EVChargingProgressState.CompletedOrFailedState) {
        Logger.debug("[EVProgressAnimation] $state")
        connector?.let { connector ->
            updateStopButton(ButtonState.disabled)
            chargingStopped.set(true)
            stateLabel.set(progressTitle(state, connector))
            standLabel.set(progressSubtitle(state, connector))

            when (state) {
                EVChargingProgressState.CompletedOrFailedState.cableInsertTimeout -> failed(state)
                EVChargingProgressState.CompletedOrFailedState.cancelled -> animationSequenceQueue.enqueue(
                    EVChargingAnimationState.CompletedWithoutTransaction
                )
                EVChargingProgressState.CompletedOrFailedState.transactionStopped,
                EVChargingProgressState.CompletedOrFailedState.fetchingReceipt,
                EVChargingProgressState.CompletedOrFailedState.stopReasonUndefined -> animationSequenceQueue.enqueue(
                    EVChargingAnimationState.Completed
                )
            }
            updatedState()
        } ?: Logger.warn(("Connector not configured"))
    }

    /**
     * Must run before the state reports, since they all need the stored connector. The station
     * name arrives asynchronously and reaches the header only if onCardItemResume has already
     * stored it; the subtitle is the charger label followed by the connector's displayId.
     */
    override fun configure(
        chargerId: EVIdentifier,
        connector: EVConnector,
        chargingStationId: EVIdentifier
    ): Promise<Unit, Exception, Result<EVChargingProgressProviderCommand, EVChargingProgressProviderError>> {
        val response = PromiseFactory.newPromise<Unit, Exception, Result<EVChargingProgressProviderCommand, EVChargingProgressProviderError>>(
            "[EVProgressFlow] chargerId: $chargerId, connectorId: ${connector.displayId}"
        )
        actionResponse = response

        pageComponent.resolveChargingStation(chargingStationId)
            .onMainValue { name ->
                daldaTraHeaderViewModel?.title?.set(name)
            }

        this.connector = connector

        this.daldaTraHeaderViewModel?.subtitle?.set(
            "${AppState.appContext.getString(R.string.EV_CHARGER)} " +
            connector.displayId
        )

        updateStopButton(ButtonState.enabled)

        return response
    }

    /**
     * Shows the failure labels, disables the stop button for good and queues the Error animation.
     */
    override fun failed(state: EVChargingProgressState.CompletedOrFailedState) {
        Logger.debug("[EVProgressAnimation] $state")

        connector?.let { connector ->
            updateStopButton(ButtonState.disabled)
            chargingStopped.set(true)
            stateLabel.set(progressTitle(state, connector))
            standLabel.set(progressSubtitle(state, connector))

            animationSequenceQueue.enqueue(EVChargingAnimationState.Error)

            updatedState()
        } ?: Logger.warn("Connector not configured")
    }

    /**
     * Also reached from the header's action callback set in onCardItemResume.
     */
    fun faqButtonPressed() {
        val faqViewModel = FaqViewModel(daldaTraNavigationInterface)
        daldaTraNavigationInterface.push(faqViewModel, true)
    }

    /**
     * Uses the runtime class name, so every instance shares one identifier.
     */
    override val navigationIdentifier: String get() {
        return this::class.java.name
    }

    /**
     * Reports the dismissal to PaymentComponent before checking safety. The method always returns
     * true, so the back press is consumed. When the flow is unsafe, closing waits for the user to
     * confirm in the warning dialog.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        PaymentComponent.instance.sendAction(
            PaymentComponent.Action.DismissedAction(PaymentComponent.Action.ProductState.ChargingProduct())
        )

        if (!canSafelyCloseFlow) {
            warnUnsafeDismissal {
                finishTransaction(isCardVisible)
            }
            return true
        }

        finishTransaction(isCardVisible)
        return true
    }

    /**
     * Follows the safety flag, so the sheet cannot be dragged away while waiting for cable
     * insertion or before the first report.
     */
    override val isDraggable: Boolean? get() {
        return canSafelyCloseFlow
    }

    /**
     * Keeps the header reference so configure and the asynchronous station name can write into it.
     * reset clears the header before the logo, icons and FAQ action are set.
     */
    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        bottomSheetState: BottomSheetState?
    ) {
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel
        daldaTraHeaderViewModel?.apply {
            reset()

            stepIndex?.set(R.drawable.ok_logo)

            iconResource.set(R.drawable.logo_station_information_close_view)
            contentVisible.set(true)
            secondaryValue.set(R.drawable.icon_info_icon)

            this.activeCallback = NavigationStepAction {
                faqButtonPressed()
            }
        }

        PaymentComponent.instance.sendEvent(PaymentComponent.Event.CardResumed)
    }

    /**
     * Dragging to collapsed cancels the same way finishTransaction does but shows no warning and
     * leaves hiding the card to the sheet itself.
     */
    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            Logger.warn("[EVProgressFlow] cancelling")
            actionResponse?.notify(Result.error(EVChargingProgressProviderError.cancelled()))
            transactionUnavailableResponse?.returnValue(EVChargingProgressProviderCompleteCommand.completeTransaction)
            PaymentComponent.instance.sendAction(
                PaymentComponent.Action.DismissedAction(PaymentComponent.Action.ProductState.ChargingProduct())
            )
        }
    }

    /**
     * Only stores the callback and flags the outro; the animation queue decides when to run it.
     */
    override fun outro(outroCallback: () -> Unit) {
        Logger.debug("[EVProgressFlow] $outroCallback")
        animationSequenceQueue.apply {
            this.outroCallback = outroCallback
            queueOutro = true
        }
    }

    /**
     * The when is used as an expression, so every PendingState case must give an animation.
     * Waiting for cable marks the flow unsafe and uses the cable-wait button texts; removeCable
     * disables the stop button.
     */
    override fun pending(state: EVChargingProgressState.PendingState) {
        Logger.debug("[EVProgressAnimation] $state")
        connector?.let { connector ->
            val nextQueue = when (state) {
                EVChargingProgressState.PendingState.waitingForCableInsertion -> {
                    stateLabel.set(progressTitle(state, connector))
                    standLabel.set(progressSubtitle(state, connector))
                    updateStopButton(ButtonState.enabled, true)
                    updatedState(true)
                    EVChargingAnimationState.Pending
                }
                EVChargingProgressState.PendingState.waitingForCharge -> {
                    stateLabel.set(progressTitle(state, connector))
                    standLabel.set(progressSubtitle(state, connector))
                    updateStopButton(ButtonState.enabled)
                    updatedState()
                    EVChargingAnimationState.Loading
                }
                EVChargingProgressState.PendingState.removeCable -> {
                    stateLabel.set(progressTitle(state, connector))
                    standLabel.set(progressSubtitle(state, connector))
                    updateStopButton(ButtonState.disabled)
                    updatedState()
                    EVChargingAnimationState.RemoveCable
                }
            }

            animationSequenceQueue.enqueue(nextQueue)
        } ?: Logger.warn("Connector not configured")
    }

    /**
     * Logs the share click, then sends the share_message resource as plain text through
     * ACTION_SEND started from the view's context.
     */
    fun shareButtonPressed(view: View) {
        val context = view.context
        PaymentComponent.instance.sendAction(
            PaymentComponent.Action.UiClickAction(PaymentComponent.Action.MapFilter2.Share)
        )
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        val shareBody = context.getString(R.string.share_message)
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        sendIntent.type = "text/plain"
        context.startActivity(sendIntent)
    }

    /**
     * The flag is set even when the button is not enabled. The stop command is sent only when the
     * button is enabled, and switching to loading turns buttonEnabled off, so a second tap sends
     * nothing.
     */
    fun stopEvChargingButtonPressed(view: View) {
        Logger.debug("[EVProgressAnimation]")

        stopInProgress = true

        if (buttonState.get()?.buttonEnabled == true) {
            updateStopButton(ButtonState.loading)
            actionResponse?.notify(Result.success(EVChargingProgressProviderCommand.stopCharging))
        }
    }

    /**
     * Called once the flow starts stopping; shows the spinner and the Suspended animation.
     */
    override fun stoppingCharging() {
        Logger.debug("[EVProgressAnimation] [EVProgressFlow] ")

        animationSequenceQueue.enqueue(EVChargingAnimationState.Suspended)
        updateStopButton(ButtonState.loading)
        updatedState()
    }

    /**
     * The flag must be cleared before updateStopButton, otherwise its early return would keep the
     * button in loading and the user could not retry.
     */
    override fun stoppingChargingFailed() {
        Logger.debug("[EVProgressAnimation] [EVProgressFlow] ")

        stopInProgress = false
        updateStopButton(ButtonState.enabled)
        animationSequenceQueue.enqueue(EVChargingAnimationState.Error)
        updatedState()
    }

    /**
     * Suspended sessions reuse the Charging animation but keep the state-specific labels.
     */
    override fun suspended(state: EVChargingProgressState.SuspendedState) {
        Logger.debug("[EVProgressAnimation] $state")
        connector?.let { connector ->
            updateStopButton(ButtonState.enabled)
            stateLabel.set(progressTitle(state, connector))
            standLabel.set(progressSubtitle(state, connector))

            animationSequenceQueue.enqueue(EVChargingAnimationState.Charging)
            updatedState()
        } ?: Logger.warn("Connector not configured")
    }

    /**
     * Unlike the other reports, the labels come from literal strings rather than resources, and
     * the connector is not needed. The returned promise is also stored, so a later dismissal can
     * resolve it.
     */
    override fun transactionUnavailable(): Promise<EVChargingProgressProviderCompleteCommand, EVChargingProgressProviderError, Unit> {
        Logger.debug("[EVProgressFlow] [EVProgressFlow] ")

        updateStopButton(ButtonState.disabled)
        chargingStopped.set(true)
        stateLabel.set("Opladning Færdiggjort")
        standLabel.set("Kunne ikke hente kvittering.")

        animationSequenceQueue.enqueue(EVChargingAnimationState.Error)

        val response =
            Promise<EVChargingProgressProviderCompleteCommand, EVChargingProgressProviderError, Unit>()
        transactionUnavailableResponse = response

        updatedState()

        return response
    }

    /**
     * Only the title changes here; the subtitle keeps its previous text and the connector is not
     * checked.
     */
    override fun unavailable() {
        Logger.debug("[EVProgressAnimation] [EVProgressFlow] ")
        updateStopButton(ButtonState.enabled)
        stateLabel.set(AppState.appContext.getString(R.string.EV_PROGRESS_UNAVAILABLE_TITLE))

        animationSequenceQueue.enqueue(EVChargingAnimationState.Charging)
        updatedState()
    }

    /* boilerplate */

    override val isFinishing: Boolean? get() {
        // The inherited getter is called but its result is ignored, and null is always returned.
        super.isFinishing
        return null
    }

    /**
     * The card always reports itself as not intermediate.
     */
    override val isCardItemIntermediate: Boolean get() = false

    /**
     * Left empty; card visibility is received instead as the argument of handleBackPressEvent.
     */
    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {}

    /**
     * View states for ViewSwitcher, each naming the layout view to show. The private constructor
     * limits the states to the two objects below.
     */
    abstract class State private constructor(
        override val viewIds: IntArray
    ) : ViewSwitcher.ViewState {
        object LOADING : State(intArrayOf(dk.ok.android.findtank.business.R.id.ev_progress_loading))
        object CONTENT : State(intArrayOf(dk.ok.android.findtank.business.R.id.ev_progress_content))
    }

    /**
     * buttonEnabled decides whether a stop press sends the command, and showStopChargingSpinner is
     * true only for loading.
     */
    enum class ButtonState(val buttonEnabled: Boolean, val showStopChargingSpinner: Boolean) {
        enabled(true, false),
        disabled(false, false),
        loading(false, true)
    }
}
