/*
 * Drives the fuel-pump progress card in a bottom-sheet flow. A pump provider calls pumpOpen,
 * pumpClosing and pumpClosed, then pumpComplete or transactionUnavailable, and each call sets the
 * localized labels, button flags and animation resources that the bound view observes. pumpOpen
 * returns a promise that the close button resolves with closePump. pumpComplete and
 * transactionUnavailable return promises that resolve when the outro animation finishes or the
 * card is dismissed. The animation listener reads animationResourceId to tell which clip just
 * ended, and onCardItemResume must supply a header before pumpOpen runs.
 */
package shape.dk.okbil.pages.find.station.popover.fuel

import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import dk.brarono.allanaction.demo.FrameAnimationImageView
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.models.stations.StationsPromiseFactory
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.NavigationController
import app.parking.payment2.PaymentComponent
import logging.Logger2
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.find.ev_charging.popover.NavigationStepAction
import shape.dk.okbil.pages.find.parking.ObservableStringHelper
import shape.dk.okbil.pages.settings.faq.FaqViewModel
import torsaria.UIComponents.PumpOpenProviderNavigationStepInterface
import torsaria.flowcomponents.station.pump.PumpOpenProviderCloseCommand
import torsaria.flowcomponents.station.pump.PumpOpenProviderCompleteCommand

// Model for the fuel progress step. It handles the animation states and exposes the pump command promises

class FuelProgressNavigationStepViewModel(private val daldaTraNavigationInterface: NavigationController) : PumpOpenProviderNavigationStepInterface, DaldaTraViewModel.CardItem {

    /**
     * Holds the title for the current PumpProgressState, while pumpLabelText holds the
     * pump-specific line or an empty string.
     */
    val stateLabelText = ObservableField<String>()
    val pumpLabelText = ObservableField<String>()
    val closePumpButtonEnabled = ObservableBoolean()
    /**
     * Set from the setClosePumpButtonHidden argument of updateState, so it is true once the pump
     * is closed, complete or unavailable.
     */
    val pumpClosed = ObservableBoolean()
    val showClosePumpSpinner = ObservableBoolean()

    val animationBackgroundResourceId = ObservableInt()
    /**
     * Besides driving the view, the listener compares this value with the intro and outro clips to
     * pick its next step, so any other value makes every listener branch a no-op.
     */
    val animationResourceId = ObservableInt()
    val runAnimation = ObservableBoolean(false)
    private var completeCommandPromise: Promise<PumpOpenProviderCompleteCommand, Exception, Unit>? = null
    private var pumpOpenCommandPromise: Promise<PumpOpenProviderCloseCommand, Exception, Unit>? = null
    /**
     * Non-null only after pumpComplete, and while set it takes priority over
     * completeCommandPromise in every listener branch that checks it.
     */
    private var response: Promise<Unit, Exception, Unit>? = null
    /**
     * Stays 0 until pumpOpen, and a value of 0 makes setPumpLabelText blank the label.
     */
    private var pumpNumber: Int = 0
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null

    enum class PumpProgressState {
        open,
        closing,
        closed,
        complete,
        error,
        transactionUnavailable,
    }

    init {
        // The intro starts as soon as the model is built, and pumpOpen starts it again.
        startAnimationIntro()
    }

    override val navigationIdentifier: String get() = "FuelProgressNavigationStepViewModel"

    private fun changeStateTo(state: PumpProgressState) {
        Logger2.log("changeStateTo($state)")
        when (state) {
            PumpProgressState.open -> {
                ObservableStringHelper.setLocalizedField(CustomApplication, R.string.pump_progress_open_state_title, stateLabelText)
                setPumpLabelText(pumpNumber, R.string.pump_progress_open_state_text)
            }
            // The closing state only changes the title, so the pump line from the open state stays
            // visible.
            PumpProgressState.closing -> ObservableStringHelper.setLocalizedField(CustomApplication, R.string.pump_progress_closing_state_title, stateLabelText)
            PumpProgressState.closed -> {
                ObservableStringHelper.setLocalizedField(CustomApplication, R.string.pump_progress_close_state_title, stateLabelText)
                setPumpLabelText(pumpNumber, R.string.pump_progress_close_state_text)
            }
            PumpProgressState.complete -> {
                ObservableStringHelper.setLocalizedField(CustomApplication, R.string.pump_progress_complete_state_title, stateLabelText)
                setPumpLabelText(pumpNumber, R.string.pump_progress_close_state_text)
            }
            PumpProgressState.error -> {
                ObservableStringHelper.setLocalizedField(CustomApplication, R.string.pump_progress_error_state_title, stateLabelText)
                setPumpLabelText(pumpNumber, R.string.pump_progress_close_state_text)
            }
            PumpProgressState.transactionUnavailable -> {
                // Shares the complete title and the close text with the complete and error states.
                ObservableStringHelper.setLocalizedField(CustomApplication, R.string.pump_progress_complete_state_title, stateLabelText)
                setPumpLabelText(pumpNumber, R.string.pump_progress_close_state_text)
            }
            else -> {
                // Do nothing
            }
        }
    }

    private fun didPressCancel() {
        // Resolves only the promise from the latest pumpOpen, and does nothing if pumpOpen has not
        // run yet.
        pumpOpenCommandPromise?.returnValue(PumpOpenProviderCloseCommand.closePump)
    }

    private fun setPumpLabelText(pumpNumber: Int, @StringRes resID: Int) {
        // Setting the pumpLabelText field based on input
        if (pumpNumber != 0) {
            // The number is passed as a string format argument, so pump 4 fills the resource's
            // placeholder with "4".
            pumpLabelText.set(CustomApplication.context.resources.getString(resID, pumpNumber.toString()))
        } else {
            pumpLabelText.set("")
        }
    }

    private fun startAnimationIntro() {
        // Starting the gas pump intro animation, and ensuring transition to loop animation
        animationBackgroundResourceId.set(R.drawable.gas_pump_reel_00000)
        animationResourceId.set(R.raw.anim_fuel_intro)
        runAnimation.set(true)
    }

    private fun startAnimationLoop() {
        // Start the gas pump loop animation
        animationBackgroundResourceId.set(R.drawable.gas_pump_reel_00029)
        animationResourceId.set(R.raw.anim_fuel_loop)
        runAnimation.set(true)
    }

    private fun startAnimationOutro() {
        // Start the gas pump outro animation
        animationBackgroundResourceId.set(0x0)
        animationResourceId.set(R.raw.anim_fuel_outro)
        runAnimation.set(true)
    }

    private fun stopAnimation() {
        // Clear the animation resource and stop the animation
        animationResourceId.set(0x0)
        runAnimation.set(false)
    }

    override fun pumpOpen(pumpNumber: Int): Promise<PumpOpenProviderCloseCommand, Exception, Unit> {
        Logger2.log("pumpOpen(pumpNumber=$pumpNumber)")
        this.pumpNumber = pumpNumber

        changeStateTo(PumpProgressState.open)
        // Fails if onCardItemResume has not stored a header first; the subtitle is a fixed prefix
        // followed by the pump number.
        daldaTraHeaderViewModel!!.subtitle.set("Stander $pumpNumber")
        // A new promise replaces any earlier one, so only the latest caller receives the close
        // command.
        pumpOpenCommandPromise = Promise()

        // Start the intro animation
        startAnimationIntro()

        // The close button is enabled only in this state, which gates closePumpButtonPressed.
        updateState(enableClose = true, setClosePumpButtonHidden = false, showClosePumpSpinner = false)

        return pumpOpenCommandPromise!!
    }

    override fun pumpClosing() {
        Logger2.log("pumpClosing()")
        changeStateTo(PumpProgressState.closing)
        // The spinner shows while closing and the button stays visible but disabled until
        // pumpClosed hides it.
        updateState(enableClose = false, setClosePumpButtonHidden = false, showClosePumpSpinner = true)
    }

    override fun pumpClosed() {
        Logger2.log("pumpClosed()")
        changeStateTo(PumpProgressState.closed)
        updateState(enableClose = false, setClosePumpButtonHidden = true, showClosePumpSpinner = false)
    }

    override fun pumpComplete(): Promise<Unit, Exception, Unit> {
        // Keeps promise alive until outro animation is complete
        response = StationsPromiseFactory.createLoggedPromise("pumpComplete")

        changeStateTo(PumpProgressState.complete)
        updateState(enableClose = false, setClosePumpButtonHidden = true, showClosePumpSpinner = false)
        startAnimationOutro()

        return response!!
    }

    override fun transactionUnavailable(): Promise<PumpOpenProviderCompleteCommand, Exception, Unit> {
        Logger2.log("transactionUnavailable()")
        // The animation is stopped instead of playing the outro, so completion here depends on a
        // back press or drag-to-collapse, which resolve completeCommandPromise.
        stopAnimation()

        changeStateTo(PumpProgressState.transactionUnavailable)
        updateState(enableClose = false, setClosePumpButtonHidden = true, showClosePumpSpinner = false)

        completeCommandPromise = Promise()
        return completeCommandPromise!!
    }

    override val isFinishing: Boolean? get() = super.isFinishing

    override val isCardItemIntermediate: Boolean get() = false

    override val isDraggable: Boolean? get() = super.isDraggable

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        // Every dismissal reports the fuel product as dismissed, even when no transaction promise
        // is pending.
        PaymentComponent.instance.sendAction(PaymentComponent.Action.DismissedAction(PaymentComponent.Action.ProductState.FuelingProduct()))
        completeCommandPromise?.returnValue(PumpOpenProviderCompleteCommand.completeTransaction)
        isCardVisible?.set(false)
        // Always returns true, consuming the back press.
        return true
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            // Dragging the sheet to collapsed is treated as a back press with no visibility
            // observable to clear.
            handleBackPressEvent(null)
        }
    }

    private fun updateState(enableClose: Boolean, setClosePumpButtonHidden: Boolean, showClosePumpSpinner: Boolean) {
        this.closePumpButtonEnabled.set(enableClose)
        this.pumpClosed.set(setClosePumpButtonHidden)
        this.showClosePumpSpinner.set(showClosePumpSpinner)
    }

    var animationListener: FrameAnimationImageView.AnimationListener = object : FrameAnimationImageView.AnimationListener {
        override fun onAnimationStart() {}

        override fun onAnimationEnd() {
            when (animationResourceId.get()) {
                // Starting looping animation after intro is finished
                R.raw.anim_fuel_intro -> startAnimationLoop()
                // When the outro ends, pumpComplete's promise wins, otherwise the transaction
                // promise is completed.
                R.raw.anim_fuel_outro -> {
                    if (response != null) {
                        response!!.returnValue(null)
                    } else {
                        completeCommandPromise!!.returnValue(PumpOpenProviderCompleteCommand.completeTransaction)
                    }
                }
            }
        }

        override fun onAnimationCancelled() {
            // Unlike onAnimationEnd, a pending response is resolved whichever clip was cancelled.
            if (response != null) {
                response!!.returnValue(null)
            } else {
                when (animationResourceId.get()) {
                    R.raw.anim_fuel_outro -> completeCommandPromise!!.returnValue(PumpOpenProviderCompleteCommand.completeTransaction)
                }
            }
        }

        override fun onAnimationRepeat() {
            when (animationResourceId.get()) {
                // A repeat of the intro also advances to the loop, while repeats of the loop match
                // no branch and it keeps running.
                R.raw.anim_fuel_intro -> startAnimationLoop()
                R.raw.anim_fuel_outro -> if (response != null) {
                    response!!.returnValue(null)
                }
            }
        }
    }

    fun faqButtonPressed() {
        // Pushes the FAQ page onto the same navigation controller that owns this step.
        daldaTraNavigationInterface.push(FaqViewModel(daldaTraNavigationInterface), true)
    }

    fun closePumpButtonPressed(view: View?) {
        // Presses only take effect between pumpOpen and pumpClosing, the window in which
        // updateState enables the button.
        if (closePumpButtonEnabled.get()) {
            didPressCancel()
        }
    }

    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {
    }

    override fun onCardItemResume(daldaTraHeaderViewModel: InfoPopoverViewModel?, keyboardStateNotifier: KeyboardHandler?, currentDialogState: BottomSheetState?) {
        // Stored even when null, and pumpOpen later dereferences this field.
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel

        daldaTraHeaderViewModel?.let {
            // Clears values left by a previous step before this step writes its own icons and
            // flags.
            it.reset()
            it.stepIndex.set(R.drawable.ok_logo)
            it.iconResource.set(R.drawable.logo_station_information_close_view)
            it.contentVisible.set(true)
            it.secondaryValue.set(R.drawable.icon_info_icon)
            it.enabled.set(false)
            // Header actions are routed back to this model through NavigationStepAction.
            it.activeCallback = NavigationStepAction(this)
            // The screen visit is tracked only when a header is supplied, once per resume.
            trackScreenVisit()
        }
    }

    private fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.FuelProgressScreen)
    }

    companion object {
        /**
         * Exposes the FAQ action as a static method for callers that need a static entry point.
         */
        @JvmStatic
        fun triggerFaqButton(vm: FuelProgressNavigationStepViewModel) {
            vm.faqButtonPressed()
        }
    }
}
