/*
 * View model of the pin code card step that holds the promise for the current pin request and
 * settles it from the UI. pincode() must be called before a result can be delivered: it stores a
 * new promise and replaces any earlier one. successPinCode hides the pin view and resolves the
 * promise. Back presses and dragging the sheet to collapsed reject it with a cancellation marked
 * as handled.
 */
package shape.dk.okbil.pages.user.payment.payment_card.add.pin

import app.parking.payment2.PaymentComponent
import androidx.databinding.ObservableBoolean
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardError
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import logging.Logger2
import app.dialog.InfoPopoverViewModel
import app.dialog.KeyboardHandler

class AddPaymentCardPinProviderStepViewModel : AddPaymentCardPinProviderNavigationStepInterface, DaldaTraViewModel.CardItem {
    /**
     * Null until pincode() is called, and until then the calls that settle it do nothing.
     */
    private var response: Promise<String, AddPaymentCardError, Void>? = null

    val showPincode = ObservableBoolean(true)

    private fun trackScreenVisit() {
        PaymentComponent.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
    }

    // Cancels the pending pin code request
    override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {
        val error = AddPaymentCardError.cancelled()
        error.setHandled(true)
        response?.returnError(error)
        // The back press is always consumed, whether or not a request is pending.
        return true
    }

    override fun setPopoverVisibilityObservable(isCardVisible: ObservableBoolean?) {}

    override fun onCardItemResume(host: InfoPopoverViewModel?, route: KeyboardHandler?, dialogState: BottomSheetState?) {
        trackScreenVisit()
    }

    override fun onDialogState(dialogState: BottomSheetState) {
        Logger2.e("[DaldaTraDialog] %s", dialogState)
        // Only a drag to the collapsed state counts as cancelling; other states are just logged.
        if (dialogState is BottomSheetState.DragToCollapsedState) {
            handleBackPressEvent(null)
        }
    }

    override val isCardItemIntermediate: Boolean get() = false

    override fun pincode(): Promise<String, AddPaymentCardError, Void> {
        val promise = Promise<String, AddPaymentCardError, Void>();
        response = promise;
        return promise;
    }

    public fun successPinCode(pincode: String) {
        showPincode.set(false);
        response?.returnValue(pincode);
    }

    override val navigationIdentifier: String get() {
        return "AddPaymentCardPinProviderStepViewModel";
    }
}
