/*
 * Shows a card that asks whether to log in with a suggested login or continue manually, and
 * reports a LoginDecision through a Promise. suggestLogin replaces the Promise with a new one and
 * returns it. onLoginPressed, onManualPressed and the back press or drag-down path settle it with
 * login or manual. The finishing flag records whether the manual button was the last one pressed
 * and is exposed through isFinishing.
 */
package shape.dk.okbil.pages.user_login

import android.view.View
import androidx.databinding.ObservableBoolean
import app.parking.payment2.PaymentComponent
import app.binding.ColorBindings
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.login.LoginDecision
import dk.brarono.okbilistkit.components.models.user.login.UserLoginSuggestionProviderNavigationStepInterface
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler

class UserLoginSuggestionNavigationStepViewModel : DaldaTraViewModel.CardItem,
    UserLoginSuggestionProviderNavigationStepInterface {

    override val navigationIdentifier: String = "UserLoginSuggestionNavigationStepViewModel"
    /**
     * Starts as an already created Promise, so settling it before suggestLogin runs does not hit
     * null. suggestLogin swaps in a new one on every call.
     */
    private var promise = Promise<LoginDecision, Exception, Unit>()
    private var isCardVisible: ObservableBoolean? = null
    /**
     * Becomes true only through onManualPressed; a back press settles manual without changing it.
     */
    private var finishing = false

    override val isFinishing: Boolean? get() {
        return finishing
    }

    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        dialogState: BottomSheetState?
    ) {
        // Styles the header as a red error banner with its button shown and content, close and tip
        // hidden. Unlike the other login steps, this card keeps no reference to the header and
        // does not touch the keyboard. trackScreenVisit runs even when no header is passed.
        daldaTraHeaderViewModel?.contentVisible?.apply { set(false) }
        daldaTraHeaderViewModel?.buttonVisible?.apply { set(true) }
        daldaTraHeaderViewModel?.backgroundColor?.apply {
            ColorBindings.setColor(R.color.profile_red, this)
        }
        daldaTraHeaderViewModel?.errorVisible?.apply { set(true) }
        daldaTraHeaderViewModel?.closeVisible?.apply { set(false) }
        daldaTraHeaderViewModel?.tipVisible?.apply { set(false) }
        daldaTraHeaderViewModel?.iconResource?.apply { set(R.drawable.arrow_red) }
        trackScreenVisit()
    }

    // Dragging the card down is handled like pressing back
    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        // Back or drag-down counts as choosing manual, but finishing keeps its current value, so
        // isFinishing can stay false on this path. The method returns true on every call.
        promise.returnValue(LoginDecision.manual)
        return true
    }

    override fun suggestLogin(): Promise<LoginDecision, Exception, Unit> {
        promise = Promise()
        return promise
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {
        this.isCardVisible = isCardVisible
    }

    override val isCardItemIntermediate: Boolean get() = false

    fun onLoginPressed(view: View) {
        // Reset to false so that, if the same card is decided more than once, the flag reflects
        // the last button pressed.
        finishing = false
        promise.returnValue(LoginDecision.login)
    }

    fun onManualPressed(view: View) {
        finishing = true
        promise.returnValue(LoginDecision.manual)
    }

    private fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.SuggestionScreen)
    }
}
