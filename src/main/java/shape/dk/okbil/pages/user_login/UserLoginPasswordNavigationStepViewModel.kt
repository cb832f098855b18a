/*
 * Drives a bottom-sheet card that asks for the password of an existing profile and reports the
 * outcome through a Promise. password() is the entry point: it prepares the fields, stores a new
 * Promise and returns it. saveUser, createNewProfileClicked and handleBackPressEvent later settle
 * that Promise with credentials, a create-profile action or an IOException. The fields are
 * nullable and the Promise is reached with safe calls, so input that arrives before password()
 * runs only updates the loading flag or does nothing. onCardItemResume captures and styles the
 * shared header, and password() uses that header only if a resume has already happened.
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
import dk.brarono.okbilistkit.components.models.user.UserPasswordProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.user.UserPasswordProviderResult
import dk.brarono.okbilistkit.components.models.user.login_type.AdditionalLoginTypeInformation
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import shape.dk.okbil.CustomApplication
import java.io.IOException

class UserLoginPasswordNavigationStepViewModel : DaldaTraViewModel.CardItem, UserPasswordProviderNavigationStepInterface {

    override val navigationIdentifier: String = "UserLoginPasswordNavigationStepViewModel"
    var emailText: ObservableField<String?> = ObservableField("")
    var passwordText: ObservableField<String?> = ObservableField("")
    var descriptionText: ObservableField<String?> = ObservableField("")
    var setFocus = ObservableField<Boolean?>()
    var showLoading = ObservableField<Boolean?>()
    /**
     * Set to true by password() when extra login-type information is given and never reset here;
     * this class does not read it back.
     */
    var isAlternativeUserCreation = ObservableField<Boolean?>(false)
    var doneListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            saveUser()
        }
        false
    }
    /**
     * Holds the Promise from the latest password() call; each call replaces it, so earlier callers
     * get no further results.
     */
    private var response: Promise<UserPasswordProviderResult, Exception, Unit>? = null
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null

    override fun password(currentEmail: String, additionalLoginTypeInformation: AdditionalLoginTypeInformation?): Promise<UserPasswordProviderResult, Exception, Unit> {
        // The Promise is built in a local and is stored in the field only after the header and
        // description are updated; that same instance is returned.
        val response = Promise<UserPasswordProviderResult, Exception, Unit>()

        if (additionalLoginTypeInformation != null) {
            // The hint reaches the header only if onCardItemResume has already stored it.
            // onCardItemResume writes its own fixed hint whenever it runs.
            daldaTraHeaderViewModel?.hint?.set(
                CustomApplication.context.resources.getString(R.string.PROFILE_ALTERNATIV_LOGIN_USER_EXISTING_EMAIL_TITLE)
            )
            isAlternativeUserCreation.set(true)

            // Copying the value to a local lets the null check smart-cast it for the getString
            // call below.
            val cardName = additionalLoginTypeInformation.cardName
            if (cardName != null) {
                // Without a card name the description keeps its previous value, which is empty on
                // a new instance.
                descriptionText.set(
                    CustomApplication.context.resources.getString(R.string.PROFILE_ALTERNATIV_LOGIN_USER_LOGIN_DESCRIPTION,
                        cardName))
            }
        }

        this.response = response

        // showLoading is cleared so the spinner from an earlier submit does not carry over, and
        // setFocus is set to true for the view.
        showLoading.set(false)
        emailText.set(currentEmail)
        setFocus.set(true)
        return response
    }

    fun onContinuePressed(view: View) {
        saveUser()
    }

    private fun saveUser() {
        showLoading.set(true)
        // Nulls become empty strings and spaces are stripped from the email, so a null email and
        // "pw" give Credentials("", "pw"). If no Promise is pending, the call only shows the
        // spinner.
        val email = emailText.get()?.replace(" ", "") ?: ""
        val password = passwordText.get() ?: ""
        response?.returnValue(Credentials(email, password))
    }

    private fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.PasswordLoginScreen)
    }
    override fun onCardItemResume(daldaTraHeaderViewModel: InfoPopoverViewModel?,
                                  keyboardHandler: KeyboardHandler?,
                                  dialogState: BottomSheetState?) {
        // Hides the keyboard and stores the header for password(). It then restyles the header as
        // a red error banner with the tip shown and content, button and close hidden. The visit is
        // tracked only when a header is supplied.
        keyboardHandler?.hideKeyboard(true)
        this.daldaTraHeaderViewModel = daldaTraHeaderViewModel
        daldaTraHeaderViewModel?.let {
            it.contentVisible?.apply { set(false) }
            it.buttonVisible.apply { set(false) }
            it.errorVisible.apply { set(true) }
            ColorBindings.setColor(R.color.profile_red, it.backgroundColor)
            it.iconResource.apply { set(R.drawable.arrow_red) }
            // The hint is the same fixed text on every resume, whatever isAlternativeUserCreation
            // holds.
            it.hint?.apply { set("Eksisterende profil") }
            it.tipVisible?.apply { set(true) }
            it.closeVisible?.apply { set(false) }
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
        // Reports back as an IOException if a Promise is pending. The method returns true either
        // way.
        response?.returnError(IOException())
        return true
    }

    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {
    }

    override val isCardItemIntermediate get() = false

    fun createNewProfileClicked(view: View) {
        // Ends the step with CreateNewProfileAction instead of credentials; nothing happens if
        // password() has not run yet.
        response?.returnValue(CreateNewProfileAction)
    }

    fun forgotPasswordClicked(view: View) {
        PaymentComponent.instance.sendAction(PaymentComponent.Action.UserAction(PaymentComponent.Action.LoginState.ForgotPassword))
        // Opens the reset page through ACTION_VIEW after recording the action. The pending Promise
        // is left unsettled, so the card keeps waiting.
        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://account.example/forgot-password/")))
    }
}
