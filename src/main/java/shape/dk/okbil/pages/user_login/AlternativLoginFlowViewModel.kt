/*
 * Shows a card that lets the user pick one of two alternative login flows for a given email, and
 * reports the choice through a promise. loginFlow swaps in a fresh promise, fills descriptionText
 * with the email through a string resource, stores the email and returns the promise. Each button
 * handler resolves that promise with an AlternativLoginFlowTypes value built from the stored
 * email. A back press, or dragging the sheet to collapsed, rejects it instead. loginFlow has to
 * run before either button is pressed, or the result is sent to the placeholder promise and
 * carries an empty email.
 */
package shape.dk.okbil.pages.user_login

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.binding.ColorBindings
import app.bootstrap.AppState
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.AlternativLoginFlowProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.user.login_type.AlternativLoginFlowTypes
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel.CardItem
import app.parking.payment2.PaymentComponent
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler

class AlternativLoginFlowViewModel : CardItem, AlternativLoginFlowProviderNavigationStepInterface {
    /**
     * Starts as a placeholder so the handlers always have a target. Each loginFlow call replaces
     * it, so only the newest caller's promise is ever resolved or rejected.
     */
    private var promise = Promise<AlternativLoginFlowTypes, Exception, Unit>()
    /**
     * Empty until loginFlow stores one. The button handlers read it when they build their result.
     */
    private var email: String = ""

    val createProfileLoading = ObservableBoolean()
    val loginProfileLoading = ObservableBoolean()
    val descriptionText = ObservableField<String>()

    override val navigationIdentifier: String get() {
        return "AlternativLoginFlowViewModel"
    }

    override fun loginFlow(email: String): Promise<AlternativLoginFlowTypes, Exception, Unit> {
        // Takes a new promise on every call, so a result from an earlier flow cannot reach this
        // caller.
        promise = Promise()

        descriptionText.set(
            AppState.appContext.resources.getString(
                R.string.PROFILE_ALTERNATIV_LOGIN_TYPE_DESCRIPTION,
                email
            )
        )

        this.email = email
        return promise
    }

    override fun onCardItemResume(
        infoPopover: InfoPopoverViewModel?,
        keyboardHandler: KeyboardHandler?,
        sheetState: BottomSheetState?
    ) {
        infoPopover?.buttonVisible?.set(false)
        infoPopover?.contentVisible?.set(true)
        infoPopover?.errorVisible?.set(true)
        // The red colour is applied only when the popover exposes a background colour field.
        infoPopover?.backgroundColor?.let { ColorBindings.setColor(R.color.profile_red, it) }
        infoPopover?.iconResource?.set(R.drawable.arrow_red)
        infoPopover?.tipVisible?.set(false)
        infoPopover?.closeVisible?.set(false)
        // Sends the visit event on every resume, not once per instance.
        PaymentComponent.sendEvent(PaymentComponent.Event.AlternativLoginVisit)
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            // Collapsing the sheet by dragging counts as going back, so the pending promise is
            // rejected.
            handleBackPressEvent(null)
        }
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    fun createProfileFlow(v: View) {
        promise.returnValue(AlternativLoginFlowTypes.createProfileWithExistingGarnoLor(this.email))
    }

    fun loginProfileFlow(v: View) {
        promise.returnValue(AlternativLoginFlowTypes.loginWithExistingGarnoLor(this.email))
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        // Rejects with a plain Exception that has no message, then returns false. The address and
        // consent steps return true here.
        promise.returnError(Exception())
        return false
    }

    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {
    }
}
