/*
 * Collects a name, email and password for a new profile inside a bottom-sheet card and passes them
 * back through a Promise. userInfo(currentEmail) must run first: it pre-fills the email, creates
 * the pending promise, clears the loading flag and asks for remote settings to fill the password
 * requirement text. The continue button or the keyboard Done action calls saveUseInfo, which
 * resolves that promise with a UserInfo carrying its own result promise and a validation-error
 * hook. A back press or a drag to collapse fails the pending promise with an IOException, and
 * wrongPasswords lets the receiver clear both password fields.
 */
package shape.dk.okbil.pages.user_login

import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings
import dk.brarono.okbilistkit.components.models.user.UserInfoProviderInterface
import dk.brarono.okbilistkit.components.models.user.UserInfoProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.user.login_type.CreateUserValidationError
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.dialog.ValidationDialogItem
import app.di.AppComponentFactory
import app.parking.payment2.PaymentComponent
import app.dialog.MessageDialog
import logging.Logger2
import app.binding.ColorBindings
import java.io.IOException
import shape.dk.okbil.CustomApplication

class UserCreateProfileInfoNavigationStepViewModel : DaldaTraViewModel.CardItem,
        UserInfoProviderNavigationStepInterface {

    /**
     * Pending promise for the current request, set by userInfo. saveUseInfo and
     * handleBackPressEvent use !! on it, so both throw if userInfo has not run.
     */
    private var response: Promise<UserInfoProviderInterface.UserInfo, Exception, Unit>? = null
    private var daldaTraHeaderViewModel: InfoPopoverViewModel? = null

    /**
     * Only the two password fields are cleared, so the name and email stay filled for another try.
     */
    override fun wrongPasswords() {
        password.set("")
        confirmPassword.set("")
    }


    override val navigationIdentifier: String = "UserCreateProfileInfoNavigationStepViewModel"

    fun onContinuePressed(view: View?) {
        saveUseInfo()
    }

    private fun saveUseInfo() {
        val result = Promise<UserInfoProviderInterface.UserInfo, Exception, Unit>()
        val userInfo = UserInfoProviderInterface.UserInfo(
                firstName = nameText.get()!!,
                email = emailText.get()!!.replace(" ", ""),
                password = password.get()!!,
                confirmPassword = confirmPassword.get()!!,
                result = result)
        // Validation errors reported for this UserInfo are handled on the main thread and shown as
        // one dialog.
        userInfo.onValidationError.onMainNotification { errors: List<CreateUserValidationError> ->
            showValidationErrors(errors)
        }

        // The loading flag stays on after this call and is cleared only by the next userInfo call.
        showLoading.set(true)
        this@UserCreateProfileInfoNavigationStepViewModel.response!!.returnValue(userInfo)
    }

    /**
     * Failing with an error rather than a value tells the waiting caller that the step was left.
     * Returning true marks the back press as handled.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        this.response!!.returnError(IOException())

        return true
    }

    /**
     * Each call replaces the pending promise, so an unresolved earlier one is no longer reachable
     * from here. The requirement message arrives later, when the settings load.
     */
    override fun userInfo(currentEmail: String): Promise<UserInfoProviderInterface.UserInfo, Exception, Unit> {
        emailText.set(currentEmail)
        this.response = Promise<UserInfoProviderInterface.UserInfo, Exception, Unit>()
        showLoading.set(false)
        AppComponentFactory.appConfigurationModule.remoteSettings().onMainValue(::onRemoteSettingsLoaded)
        return this.response ?: Promise()
    }

    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {
    }

    /**
     * Every state is logged, and only a drag to collapse acts, the same way as a back press.
     */
    override fun onDialogState(dialogState: BottomSheetState) {
        Logger2.e("[DaldaTraDialog] %s", dialogState)
        when(dialogState){
            is BottomSheetState.DragToCollapsedState -> handleBackPressEvent(null)
            else -> {}
        }
    }

    override val isDraggable: Boolean? get() = super.isDraggable
    override val isCardItemIntermediate: Boolean get() = false
    override val isFinishing: Boolean? get() = super.isFinishing

    /**
     * headerViewModel is dereferenced with !!, so a null header throws here. The header is also
     * kept in daldaTraHeaderViewModel.
     */
    override fun onCardItemResume(headerViewModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, bottomSheetState: BottomSheetState?) {
        this.daldaTraHeaderViewModel = headerViewModel
        headerViewModel!!.apply {
            ColorBindings.setColor(R.color.profile_red, backgroundColor)
            // The header hint comes from a string resource, read through the application context.
            hint.set(CustomApplication.context.getString(R.string.create_my_ok))
            errorVisible.set(true)
            buttonVisible.set(false)
            contentVisible.set(false)
            closeVisible.set(false)
            tipVisible.set(true)
            iconResource.set(R.drawable.arrow_red)
        }

        // Sent on each resume, after the header has been styled.
        trackScreenVisit()
    }

    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.CreateProfileInfo)
    }

    /**
     * Builds one bullet line per error: errors "A" and "B" give "• A\n• B\n". An empty list still
     * shows the dialog, with an empty body.
     */
    private fun showValidationErrors(errors: List<CreateUserValidationError>) {
        var errorMessage = ""
        val messageDialog = MessageDialog()

        errors.forEach {
            errorMessage += "\u2022 ${it.failMessage}\n"
        }

        val cancelListener = DialogInterface.OnCancelListener { dialog -> dialog.dismiss() }

        messageDialog.show(
            ValidationDialogItem(
                title = "Fejl",
                body = errorMessage,
                buttonCaption = "OK",
                iconResId = R.drawable.kort_ikon_errer,
                onDismiss = { messageDialog.dismiss() },
                onAction = { messageDialog.dismiss() }
            ), false
        ) { presenter -> presenter.dismiss() }
    }

    /**
     * Copies the server-supplied requirement text into the bound field.
     */
    private fun onRemoteSettingsLoaded(remoteSettings: RemoteSettings){
        passwordValidationMessage.set(remoteSettings.passwordValidationRequirementMessage)
    }

    @JvmField
    var nameText = ObservableField("")
    @JvmField
    var emailText = ObservableField("")
    var password = ObservableField("")
    @JvmField
    var confirmPassword = ObservableField("")
    @JvmField
    var passwordValidationMessage = ObservableField("")
    @JvmField
    var showLoading = ObservableField<Boolean>()

    /**
     * The Done key runs the same save as the continue button. Returning false leaves the event
     * unconsumed.
     */
    @JvmField
    var doneListener = TextView.OnEditorActionListener { _, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                saveUseInfo()
            }
        }
        false
    }

    /**
     * On focus loss, the name is trimmed and spaces are stripped from the email, chosen by view
     * id. Other views are ignored.
     */
    var doneEditing = View.OnFocusChangeListener { v, hasFocus ->
        if (!hasFocus) {
            when (v.id) {
                dk.ok.android.findtank.business.R.id.nameEditText -> {
                    nameText.set(nameText.get()?.trim())
                }
                dk.ok.android.findtank.business.R.id.emailEditText -> {
                    emailText.set(emailText.get()?.replace(" ", ""))
                }
            }
        }
    }
}
