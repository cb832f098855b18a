/*
 * Drives a bottom-sheet card that asks for an email and password on a first login and reports the
 * outcome through a Promise. userFirstLogin is the entry point: it fills the fields, creates a
 * fresh Promise and returns it. Later, saveUser, createNewProfileClicked and handleBackPressEvent
 * settle that same Promise with credentials, a create-profile action or an IOException.
 * onCardItemResume styles the shared header and keeps a reference to it, and userFirstLogin reuses
 * that reference to switch the hint text. The Promise is read with !!, so userFirstLogin must run
 * before any button, Done key or back press reaches this card.
 */
package shape.dk.okbil.pages.user_login

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.parking.payment2.PaymentComponent
import app.binding.ColorBindings
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.CreateNewProfileAction
import dk.brarono.okbilistkit.components.models.user.Credentials
import dk.brarono.okbilistkit.components.models.user.UserFirstLoginProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.user.UserPasswordProviderResult
import dk.brarono.okbilistkit.components.models.user.login_type.AdditionalLoginTypeInformation
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import shape.dk.okbil.CustomApplication
import java.io.IOException

class UserFirstLoginNavigationStepViewModel : DaldaTraViewModel.CardItem, UserFirstLoginProviderNavigationStepInterface {

    override val navigationIdentifier: String = "UserFirstLoginNavigationStepViewModel"

    /**
     * These fields are bound to the form's inputs. saveUser reads email and password from here
     * with !!, so both must hold non-null values when it runs.
     */
    var emailText: ObservableField<String> = ObservableField("")
    var passwordText: ObservableField<String> = ObservableField("")
    var descriptionText: ObservableField<String> = ObservableField("")
    var setFocus = ObservableField<Boolean>()
    var showLoading = ObservableField<Boolean>()
    /**
     * Set to true by userFirstLogin when extra login-type information is passed, and never reset
     * in this class. onCardItemResume reads it to pick the header hint.
     */
    var isAlternativeUserCreation = ObservableField<Boolean>(false)
    /**
     * Submits on the keyboard's Done action. Returning false means the event is not consumed, so
     * the text view still runs its default handling.
     */
    var doneListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            saveUser()
        }
        false
    }
    /**
     * Holds the pending result of the latest userFirstLogin call. It is replaced on each call, so
     * only the newest Promise receives later results.
     */
    private var response: Promise<UserPasswordProviderResult, Exception, Unit>? = null
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null

    override fun userFirstLogin(currentEmail: String, additionalLoginTypeInformation: AdditionalLoginTypeInformation?): Promise<UserPasswordProviderResult, Exception, Unit> {
        if (additionalLoginTypeInformation != null) {
            // The header is captured only in onCardItemResume; if it has not run yet, it sets this
            // hint itself once it does.
            daldaTraHeaderViewModel?.hint?.set(
                CustomApplication.context.resources.getString(R.string.PROFILE_ALTERNATIV_LOGIN_USER_EXISTING_EMAIL_TITLE)
            )
            // Marking the login as alternative here also makes any later onCardItemResume show the
            // existing-email title instead of the default hint.
            isAlternativeUserCreation.set(true)

            // Without a card name the description keeps its previous value, which is empty on a
            // new instance.
            if (additionalLoginTypeInformation.cardName != null) {
                descriptionText.set(
                    CustomApplication.context.resources.getString(R.string.PROFILE_ALTERNATIV_LOGIN_USER_LOGIN_DESCRIPTION,
                        additionalLoginTypeInformation.cardName))
            }
        }

        // Each call gets a new Promise. showLoading is cleared so the spinner from an earlier
        // submit does not carry over, and setFocus is set to true for the view.
        response = Promise()
        showLoading.set(false)
        emailText.set(currentEmail)
        setFocus.set(true)
        return response!!
    }


    fun onContinuePressed(view: View?) {
        saveUser()
    }

    private fun saveUser() {
        showLoading.set(true)
        val email = emailText.get()!!.replace(" ", "")
        response!!.returnValue(Credentials(email, passwordText.get()!!))
    }

    private fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.FirstLoginScreen)
    }
    override fun onCardItemResume(daldaTraHeaderViewModel: InfoPopoverViewModel?,
                                  keyboardHandler: KeyboardHandler?,
                                  dialogState: BottomSheetState?) {
        // Stores the header so userFirstLogin can change its hint later. It then restyles the
        // header as a red error banner with only the tip shown and content, button and close
        // hidden. The visit is tracked only when a header is supplied.
        keyboardHandler?.hideKeyboard(true)
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel
        daldaTraHeaderViewModel?.let {
            it.contentVisible.set(false)
            it.buttonVisible.set(false)
            it.errorVisible.set(true)
            ColorBindings.setColor(R.color.profile_red, it.backgroundColor)
            it.iconResource.set(R.drawable.arrow_red)
            // The hint depends on whether userFirstLogin has already marked this as an alternative
            // login.
            it.hint.set(
                if (isAlternativeUserCreation.get() == true) CustomApplication.context.resources.getString(R.string.PROFILE_ALTERNATIV_LOGIN_USER_EXISTING_EMAIL_TITLE)
                else "Første log ind i Acme-appen"
            )
            it.tipVisible.set(true)
            it.closeVisible.set(false)
            trackScreenVisit()
        }
    }

    // Dragging the card down is handled like pressing back
    override fun onDialogState(dialogState: BottomSheetState) {
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        // Back is reported to the caller as an IOException error, and the method returns true on
        // every call.
        response!!.returnError(IOException())
        return true
    }

    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {
    }

    override val isCardItemIntermediate: Boolean get() = false

    fun createNewProfileClicked(view: View?) {
        // Ends the step with CreateNewProfileAction instead of credentials; the same Promise
        // result type carries both outcomes.
        response!!.returnValue(CreateNewProfileAction)
    }

    fun forgotPasswordClicked(view: View) {
        // Records the forgot-password action, then opens the reset page through ACTION_VIEW. The
        // pending Promise is left unsettled, so the card stays waiting for input.
        PaymentComponent.instance.sendAction(PaymentComponent.Action.UserAction(PaymentComponent.Action.LoginState.ForgotPassword))
        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://account.example/forgot-password/")))
    }
}
