/*
 * Runs a card step that asks the user to get a new password. activate hands out a promise, and
 * that promise is settled in one of two ways: onContinuePressed opens a web page and completes it,
 * while a back press or a collapsing drag fails it with an I/O error.
 */
package shape.dk.okbil.pages.user_login

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import binding.bindColor
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.UserPasswordActivationProviderNavigationStepInterface
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.settings.PromiseErrors
import sn.a_2
import app.parking.payment2.PaymentComponent

class UserPasswordActivationNavigationStepViewModel :
    DaldaTraViewModel.CardItem,
    UserPasswordActivationProviderNavigationStepInterface {

    override val navigationIdentifier = "UserPasswordActivationNavigationStepViewModel"

    /**
     * Null until activate sets it to false; onContinuePressed switches it to true.
     */
    val showLoading = ObservableField<Boolean>()

    /**
     * Holds only the promise from the latest activate call; while it is null, back presses and the
     * continue button settle nothing.
     */
    private var response: Promise<Unit, Exception, Unit>? = null

    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(
            PaymentComponent.Event.PasswordActivationScreen
        )
    }

    override fun activate(): Promise<Unit, Exception, Unit> {
        val response = Promise<Unit, Exception, Unit>()
        this.response = response
        showLoading.set(false)
        return response
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        // Fails the pending promise through the shared I/O error helper, and returns true whatever
        // state the promise is in.
        response?.let { PromiseErrors.returnIoError(it) }
        return true
    }

    override fun onCardItemResume(daldaTraHeaderViewModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, daldaTraDialog: BottomSheetState?) {
        keyboardHandler?.hideKeyboard(true)

        daldaTraHeaderViewModel?.run {
            // setup status info
            buttonVisible.set(false)
            contentVisible.set(true)
            errorVisible.set(true)
            backgroundColor bindColor R.color.profile_red
            iconResource.set(R.drawable.arrow_red)
            closeVisible.set(false)
            tipVisible.set(false)

            // This call sits inside run, so the screen event is only sent when a header model is
            // passed in.
            trackScreenVisit()
        }
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        a_2.e("[DaldaTraDialog] %s", dialogState)
        // Dragging the sheet to collapsed counts as a back press and fails the pending promise;
        // other states are only logged.
        when (dialogState) {
            is BottomSheetState.DragToCollapsedState -> handleBackPressEvent(null)
            else -> {}
        }
    }

    override fun setPopoverVisibilityObservable(popoverVisible: ObservableBoolean?) {
        /* do nothing */
    }

    override val isCardItemIntermediate: Boolean get() {
        return false
    }

    fun onContinuePressed(view: View) {
        view.context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://account.example/min-forside/send-ny-adgangskode/")
            )
        )

        // Loading is shown after the browser intent is started; then the promise completes with
        // null, since its value type is Unit.
        showLoading.set(true)
        response?.returnValue(null)
    }

}
