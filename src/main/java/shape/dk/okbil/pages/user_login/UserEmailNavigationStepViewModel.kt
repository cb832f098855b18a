/*
 * Asks for the email to log in with and returns it through a Promise, with a prompt text chosen by
 * the LoginReason given at construction. The init block sets that text and sends the screen event
 * once per instance. email() creates the pending promise. Continue or the keyboard Done action
 * resolves it with the current email text, and a back press or a drag to collapse fails it through
 * PromiseErrors. onCardItemResume styles the shared header, and content visibility depends on the
 * login reason.
 */
package shape.dk.okbil.pages.user_login

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.UserEmailProviderNavigationStepInterface
import dk.brarono.okbilistkit.entities.user.LoginReason
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.parking.payment2.PaymentComponent
import app.settings.PromiseErrors
import app.binding.ColorBindings
import logging.Logger2
import shape.dk.okbil.CustomApplication

class UserEmailNavigationStepViewModel(private val loginReason: LoginReason) : DaldaTraViewModel.CardItem,
        UserEmailProviderNavigationStepInterface {
    override val navigationIdentifier: String = "UserEmailNavigationStepViewModel"

    /**
     * The email is sent as typed, without trimming. The loading flag is set after the promise is
     * resolved and is cleared by the next email call.
     */
    fun onContinuePressed(view: View) {
        this.response?.returnValue(emailText.get())
        showLoading.set(true)
    }

    /**
     * Fails any pending promise with an IO error. For addGarnoLor it also hides the card, except
     * after a drag-to-collapse, where isCardVisible is null. It always returns true.
     */
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        this.response?.let {
            PromiseErrors.returnIoError(it)
        }
        if (loginReason == LoginReason.addGarnoLor) {
            isCardVisible?.set(false)
        }
        return true
    }

    /**
     * Each call replaces the pending promise and clears the loading flag.
     */
    override fun email(): Promise<String, Exception, Unit> {
        this.response = Promise<String, Exception, Unit>()
        showLoading.set(false)
        return this.response ?: Promise()
    }

    override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {
    }

    /**
     * Every state is logged, and a drag to collapse passes a null observable, so the card is not
     * hidden here.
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

    override fun onCardItemResume(headerViewModel: InfoPopoverViewModel?, keyboardHandler: KeyboardHandler?, bottomSheetState: BottomSheetState?) {
         headerViewModel?.apply {
            ColorBindings.setColor(R.color.profile_red, backgroundColor)
            // Disables the header's primary action on this card.
            primaryEnabled.set(false)
            errorVisible.set(true)
            buttonVisible.set(false)
            // For addGarnoLor the header content is hidden. Every other reason shows it.
            contentVisible.set(if (loginReason == LoginReason.addGarnoLor) false else true )
            tipVisible.set(false)
            closeVisible.set(false)
            iconResource.set(R.drawable.arrow_red)
        }
    }

    /**
     * Null until email runs. The safe calls make continue, Done and back do nothing before that.
     */
    private var response: Promise<String, Exception, Unit>? = null

    var emailText = ObservableField("")
    var showLoading = ObservableField<Boolean>()
    /**
     * Prompt text chosen by textForLoginReason. It is set once in init and is not refreshed on
     * resume.
     */
    var createText = ObservableField<String>()

    /**
     * Maps each listed reason to its string resource. Any other reason gives an empty string.
     */
    private fun textForLoginReason(loginReason: LoginReason): String {
        return when (loginReason) {
            LoginReason.manual -> CustomApplication.context.getString(
                R.string.PROFILE_LOGIN_TYPE_TEXT_MANUAL
            )
            LoginReason.changeCoop -> CustomApplication.context.getString(
                R.string.PROFILE_LOGIN_TYPE_TEXT_COOP
            )
            LoginReason.changeSponsor -> CustomApplication.context.getString(
                R.string.PROFILE_LOGIN_TYPE_TEXT_SPONSOR
            )
            LoginReason.addPaymentCard -> CustomApplication.context.getString(
                R.string.PROFILE_LOGIN_TYPE_TEXT_PAYMENTCARD
            )
            LoginReason.onboarding -> CustomApplication.context.getString(
                R.string.PROFILE_LOGIN_TYPE_TEXT_ONBOARDING
            )
            LoginReason.addGarnoLor -> CustomApplication.context.getString(
                R.string.PROFILE_LOGIN_TYPE_TEXT_ADD_OK_CARD
            )
            else -> ""
        }
    }

    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.UserEmail)
    }

    /**
     * Does the same as onContinuePressed for the Done key. Returning false leaves the event
     * unconsumed.
     */
    var doneListener = TextView.OnEditorActionListener { _, actionId, _ ->
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                response?.returnValue(emailText.get())
                showLoading.set(true)
            }
        }
        false
    }

    /**
     * The init block must stay after the property declarations. Kotlin runs initializers in order,
     * so createText would still be null if this block came first.
     */
    init {
        createText.set(textForLoginReason(loginReason))
        trackScreenVisit()
    }
}
