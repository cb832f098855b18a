/*
 * Gets a pin code for adding a payment card by showing a pin code step and passing on its answer.
 * pincode() returns a promise at once and hands the work to the inherited async helper, which
 * posts it to the main executor. There a step built by the injected creator is pushed on the
 * presenter, and its own pincode() promise is forwarded, value or error, into the promise the
 * caller holds.
 */
package shape.dk.okbil.pages.user.payment.payment_card.add.pin

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardError
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardPinProviderInterface
import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator

class AddPaymentCardPinProvider(navigationPresenterCreator: NavigationPresenterCreator, private val pinProviderViewControllerCreator: AddPaymentCardPinProviderViewControllerCreatorInterface) : NavigationComponent(navigationPresenterCreator), AddPaymentCardPinProviderInterface {
    override fun pincode(): Promise<String, AddPaymentCardError, Void> {
        val response = Promise<String, AddPaymentCardError, Void>();
        async { postPinCodeRequest(response) }
        return response;
    }

    // Presents the pin code step and forwards its result to the given promise
    private fun requestPinCodeFromStep(response: Promise<String, AddPaymentCardError, Void>) {
        // A new step is built for each request; when push yields null, the safe calls attach no
        // callbacks.
        val addDetailsNavStepItem: AddPaymentCardPinProviderNavigationStepInterface? = navigationPresenterCreator.presenter.push(pinProviderViewControllerCreator.addPaymentCardPinCodeViewController(), true);
        // Both callbacks run on the inherited executor and only relay the outcome.
        addDetailsNavStepItem?.pincode()?.onValue({ returnPinCodeValue(response, it) }, executor)?.onError(
            { returnPinCodeError(response, it) }, executor);
    }

    private fun returnPinCodeValue(response: Promise<String, AddPaymentCardError, Void>, pincode: String) {
        response.returnValue(pincode);
    }

    private fun returnPinCodeError(response: Promise<String, AddPaymentCardError, Void>, e: AddPaymentCardError) {
        response.returnError(e);
    }

    // Navigation has to happen on the main thread
    private fun postPinCodeRequest(response: Promise<String, AddPaymentCardError, Void>) {
        ComponentKit.getMainExecutor().execute { requestPinCodeFromStep(response) }
    }
}
