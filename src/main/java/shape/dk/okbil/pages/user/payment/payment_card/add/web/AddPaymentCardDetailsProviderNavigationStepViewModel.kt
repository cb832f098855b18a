package shape.dk.okbil.pages.user.payment.payment_card.add.web

import android.app.Activity
import android.content.Intent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardError
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import payment.registration.CardRegistrationScreen

/**
 * The card-details step of adding a payment card: while the card is entered in the payment
 * provider's registration screen the step shows progress, and the screen's result settles begin().
 * That registration screen belongs to the payment provider's SDK, which is not part of this app
 * (not in the tree, not served); begin() opens its stand-in (CardRegistrationScreen), where the
 * user backs out (cancelled) unless a test enters a card.
 *
 * (Not in the first commit; written from AddPaymentCardDetailsProvider and
 * CreatePaymentDaldaTraNavigationStepItemsCreator, the view_page_payment_web_step binding
 * (progressBarVisibility) and ActivityResultDispatcher, which hands it the screen's result.)
 */
class AddPaymentCardDetailsProviderNavigationStepViewModel : AddPaymentCardDetailsProviderNavigationStepInterface,
    DaldaTraViewModel.CardItem {

    val progressBarVisibility = ObservableField<Boolean>(false)

    private var response: Promise<Boolean, AddPaymentCardError, Void>? = null

    override val navigationIdentifier: String = "AddPaymentCardDetailsProviderNavigationStepViewModel"

    // Not replaced by the PIN step that follows: it is the first card of its popover, and only a card above another can be.
    override val isCardItemIntermediate: Boolean get() = false

    override fun setup() {
        progressBarVisibility.set(true)
    }

    override fun begin(merchantId: String, transactionId: String, redirectURL: String, isTestMode: Boolean): Promise<Boolean, AddPaymentCardError, Void> {
        val promise = Promise<Boolean, AddPaymentCardError, Void>()
        response = promise
        progressBarVisibility.set(true)
        CardRegistrationScreen.open(transactionId) { finish(this, it) }
        return promise
    }

    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        finish(this, Activity.RESULT_CANCELED)
        return true
    }

    override fun setPopoverVisibilityObservable(popoverVisibilityObservable: ObservableBoolean?) {
    }

    override fun onCardItemResume(
        daldaTraHeaderViewModel: InfoPopoverViewModel?,
        hideSoftKeyboardForInfoCard: KeyboardHandler?,
        currentDialogState: BottomSheetState?
    ) {
    }

    override fun onDialogState(state: BottomSheetState) {
        if (state is BottomSheetState.DragToCollapsedState) handleBackPressEvent(null)
    }

    companion object {

        /**
         * The registration screen's result: OK means the card was registered; anything else that
         * it was cancelled. The listener is removed once the result has arrived.
         */
        @JvmStatic
        fun handleActivityResult(activity: BaseActivity, observerKey: ObserverKey, model: AddPaymentCardDetailsProviderNavigationStepViewModel, requestCode: Int, resultCode: Int, data: Intent?) {
            synchronized(activity.onActivityResultListeners) { activity.onActivityResultListeners.remove(observerKey) }
            finish(model, resultCode)
        }

        private fun finish(model: AddPaymentCardDetailsProviderNavigationStepViewModel, resultCode: Int) {
            val promise = model.response ?: return
            model.response = null
            model.progressBarVisibility.set(false)
            if (resultCode == Activity.RESULT_OK) {
                promise.returnValue(true)
            } else {
                promise.returnError(AddPaymentCardError.cancelled().apply { isHandled = true })
            }
        }
    }
}
