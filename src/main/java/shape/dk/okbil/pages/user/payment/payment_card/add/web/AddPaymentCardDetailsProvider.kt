package shape.dk.okbil.pages.user.payment.payment_card.add.web

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardDetailsProviderInterface
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardError
import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator

/**
 * Calls may come from any thread. Presentation is moved to the main executor, and step results
 * come back on executor.
 */
class AddPaymentCardDetailsProvider(navigationPresenterCreator: NavigationPresenterCreator, private val addPaymentCardWebProviderCreator: AddPaymentCardWebProviderCreatorInterface) : NavigationComponent(navigationPresenterCreator), AddPaymentCardDetailsProviderInterface {
    override fun begin(
        merchantId: String,
        transactionId: String,
        redirectURL: String,
        isTestMode: Boolean
    ): Promise<Boolean, AddPaymentCardError, Void> {
        val response = Promise<Boolean, AddPaymentCardError, Void>();
        // The promise is returned at once and settled later by the presented web step.
        async { postBegin(merchantId, transactionId, redirectURL, isTestMode, response) }
        return response;
    }

    override fun setup() {
        // setup has no result, so the caller never learns whether the step was presented.
        async { postSetup() }
    }


    private fun setupOnStep() {
        // A step is presented on every call. With a creator that builds a new one each time, as
        // CreatePaymentDaldaTraNavigationStepItemsCreator does, setup() and begin() act on
        // different instances.
        navigationPresenterCreator.presenter.push<AddPaymentCardDetailsProviderNavigationStepInterface>(addPaymentCardWebProviderCreator.addPaymentCardWebViewController(), true)?.setup();
    }

    // Navigation has to happen on the main thread
    private fun postSetup() {
        ComponentKit.getMainExecutor().execute { setupOnStep() }
    }

    // Presents the web step and forwards its result to the given promise
    private fun beginOnStep(merchantId: String, transactionId: String, redirectURL: String, isTestMode: Boolean, response: Promise<Boolean, AddPaymentCardError, Void>) {
        // If present returns null, nothing is subscribed and response stays pending.
        navigationPresenterCreator.presenter.push<AddPaymentCardDetailsProviderNavigationStepInterface>(addPaymentCardWebProviderCreator.addPaymentCardWebViewController(), true)
            ?.begin(merchantId, transactionId, redirectURL, isTestMode)?.onValue({ resolveBeginPromise(response, it) }, executor)?.onError(
                { failBeginPromise(response, it) }, executor)
    }

    // The step's value is not passed on; completion alone is reported
    private fun resolveBeginPromise(response: Promise<Boolean, AddPaymentCardError, Void>, b: Boolean?) {
        response.returnValue(null);
    }

    private fun failBeginPromise(response: Promise<Boolean, AddPaymentCardError, Void>, e: AddPaymentCardError) {
        response.returnError(e);
    }

    // Navigation has to happen on the main thread
    private fun postBegin(merchantId: String, transactionId: String, redirectURL: String, isTestMode: Boolean, response: Promise<Boolean, AddPaymentCardError, Void>) {
        ComponentKit.getMainExecutor().execute { beginOnStep(merchantId, transactionId, redirectURL, isTestMode, response) }
    }

}
