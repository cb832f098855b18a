/*
 * Asks the user to accept or reject consent and returns the answer as a Boolean promise. Building
 * an instance hides the soft keyboard and sends the visit event once. Resuming the card sends no
 * event. consent() replaces the pending promise and resets both loading flags. The accept and
 * reject buttons each turn on their own loading flag and resolve the promise with true or false. A
 * back press rejects the promise through PromiseErrors.returnIoError. Dragging the sheet to
 * collapsed does nothing.
 */
package shape.dk.okbil.pages.user_login

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.binding.ColorBindings
import app.bootstrap.AppState
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.UserConsentProviderNavigationStepInterface
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel.CardItem
import logging.Logger
import app.parking.payment2.PaymentComponent
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.settings.PromiseErrors

class UserConsentNavigationStepViewModel
    : CardItem, UserConsentProviderNavigationStepInterface {
    // Stays null until consent() is called. Before that, the buttons only switch on their loading
    // flag.
    private var response: Promise<Boolean, Exception, Unit>? = null
    var showLoadingAccepted: ObservableField<Boolean> = ObservableField()
    var showLoadingRejected: ObservableField<Boolean> = ObservableField()

    // Runs at construction, before consent() or any resume.
    init {
        hideKeyboard()
        trackScreenVisit()
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        response?.let { PromiseErrors.returnIoError(it) }
        return true
    }

    override val navigationIdentifier: String get() {
        return "UserConsentNavigationStepViewModel"
    }

    override fun consent(): Promise<Boolean, Exception, Unit> {
        // A fresh promise plus reset flags clear the spinners left over from a press in an earlier
        // round.
        response = Promise()
        showLoadingAccepted.set(false)
        showLoadingRejected.set(false)
        return response!!
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    override fun onCardItemResume(
        infoPopover: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        sheetState: BottomSheetState?
    ) {
        infoPopover?.buttonVisible?.set(false)
        // Unlike the other steps, the popover content is hidden here. Both popover buttons are
        // disabled, and its text and secondary value are cleared.
        infoPopover?.contentVisible?.set(false)
        infoPopover?.errorVisible?.set(true)
        infoPopover?.backgroundColor?.let { ColorBindings.setColor(R.color.profile_red, it) }
        infoPopover?.iconResource?.set(R.drawable.arrow_red)
        infoPopover?.primaryEnabled?.set(false)
        infoPopover?.secondaryEnabled?.set(false)
        infoPopover?.tipVisible?.set(false)
        infoPopover?.closeVisible?.set(false)
        infoPopover?.loading?.set(false)
        infoPopover?.primaryText?.set(null)
        infoPopover?.exclusiveMode?.set(false)
        infoPopover?.secondaryValue?.set(null)
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        Logger.e("[DaldaTraDialog] %s", dialogState)
        // The collapse branch is empty, so dragging the sheet down leaves the promise pending. The
        // address step rejects in this case.
        when (dialogState) {
            is BottomSheetState.DragToCollapsedState -> {

            }
            else -> {}
        }
    }

    fun onAcceptedPressed(view: View) {
        // Only the pressed button's flag is set. The other flag keeps its value from consent().
        showLoadingAccepted.set(true)
        response?.returnValue(true)
    }

    fun onRejectedPressed(view: View) {
        showLoadingRejected.set(true)
        response?.returnValue(false)
    }

    private fun hideKeyboard() {
        // Uses the application context's input method service but takes the window token from the
        // current activity's decor view. If there is no current activity, nothing is hidden.
        val imm =
            AppState.appContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        AppState.currentActivity.get()?.let { imm.hideSoftInputFromWindow(it.window.decorView.windowToken, 0) }
    }

    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.ConsentScreenVisit)
    }

    override val isDraggable: Boolean? get() {
        return null
    }

    override val isFinishing: Boolean? get() {
        return null
    }

    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {

    }
}
