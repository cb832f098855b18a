/*
 * Runs three card requests: updating a card, and the two steps of registration. Each public method
 * returns a promise at once and hands it to a companion helper running in the background. The
 * helper builds a request entity, sends it through the wrapper's call wrapped in request, and gets
 * a Result back. The helper then calls handleRequestError, which rejects the promise on an error
 * or an empty value. If a value is present, the helper resolves the promise with it, so the checks
 * must run in that order. The nested interfaces declare the same call shapes the helpers invoke on
 * the wrapper.
 */
package dk.brarono.okbilistkit.components.models.payment.payment_card

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.entities.payment_methods.payment_card.RegisterPaymentCardFinalizeRequest
import dk.brarono.okbilistkit.entities.payment_methods.payment_card.RegisterPaymentCardFinalizeResponse
import dk.brarono.okbilistkit.entities.payment_methods.payment_card.RegisterPaymentCardInitializeRequest
import dk.brarono.okbilistkit.entities.payment_methods.payment_card.RegisterPaymentCardInitializeResult
import dk.brarono.okbilistkit.entities.payment_methods.payment_card.UpdatePaymentCardRequest
import dk.brarono.okbilistkit.entities.payment_methods.payment_card.UpdatePaymentCardResponse
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okbilistkit.network.RetroPromise
import dk.brarono.okdevicekit.entities.PaymentCard
import torsaria.HTTP.APIDictionaryComponentInterface

/**
 * Sends the requests for updating and registering payment cards.
 */
class PaymentCardRequestComponent(private val apiComponent: OkWrapper) : ApiComponent(), PaymentCardRequestComponentInterface {

    /**
     * Call shape for the update endpoint: a request entity goes in, and a RetroPromise of the
     * response comes out.
     */
    interface UpdatePaymentCard {
        fun updatePaymentCard(updatePaymentCardRequest: UpdatePaymentCardRequest): RetroPromise<UpdatePaymentCardResponse>
    }

    /**
     * Returns immediately, and runUpdatePaymentCard settles the promise later.
     */
    override fun updatePaymentCard(paymentCard: PaymentCard): Promise<PaymentCard, AddPaymentCardError, Void> {
        val updateDeferred = Promise<PaymentCard, AddPaymentCardError, Void>()

        async { runUpdatePaymentCard(paymentCard, this, updateDeferred) }

        return updateDeferred
    }

    /**
     * The deviceId goes, together with the URL, into the initialize request.
     */
    override fun initializePaymentCardRegistration(deviceId: String, url: String): Promise<RegisterPaymentCardInitializeResult, AddPaymentCardError, Void> {
        val updateDeferred = Promise<RegisterPaymentCardInitializeResult, AddPaymentCardError, Void>()

        async { runInitializePaymentCardRegistration(deviceId, url, this, updateDeferred) }

        return updateDeferred
    }

    override fun finalizePaymentCardRegistration(deviceId: String, transactionID: String, pincode: String): Promise<PaymentCard, AddPaymentCardError, Void> {
        val updateDeferred = Promise<PaymentCard, AddPaymentCardError, Void>()

        async { runFinalizePaymentCardRegistration(deviceId, transactionID, pincode, this, updateDeferred) }

        return updateDeferred
    }

    /**
     * Settles the promise only on failure. An API error is rejected as definedApiError with its
     * code when the API defined it, and as unknown otherwise. A result with no error and no value
     * is also rejected as unknown. On success the promise stays open, so every caller must resolve
     * it afterwards.
     */
    private fun <T, Z> handleRequestError(result : Result<T, APIDictionaryComponentInterface.APIDictionaryComponentError>, promise : Promise<Z, AddPaymentCardError, Void>) {
        val requestPromiseError = result.error

        if (requestPromiseError != null) {
            val representableError : AddPaymentCardError

            when (requestPromiseError) {
                is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError -> representableError = AddPaymentCardError.definedApiError(requestPromiseError.code)
                else -> representableError = AddPaymentCardError.unknown()
            }

            // Copies the handled flag and message so that consumers of AddPaymentCardError see the
            // same state as the API error.
            representableError.setHandled(requestPromiseError.isHandled)
            representableError.errorMessage = requestPromiseError.errorMessage

            promise.returnError(representableError)
            return
        }

        val resultPaymentCard = result.value

        // For example, a response that yields a null value without an error still fails the call
        // as unknown.
        if (resultPaymentCard == null) {
            promise.returnError(AddPaymentCardError.unknown())
            return
        }

        if (result.value == null) {
            promise.returnError(AddPaymentCardError.unknown())
        }
    }

    /**
     * Declares the two registration endpoints. Initialize returns a result that goes to the caller
     * unchanged, and finalize returns a response wrapping the card.
     */
    interface RegisterPaymentCard {
        fun registerPaymentCardInitialize(registerPaymentCardRequest: RegisterPaymentCardInitializeRequest): RetroPromise<RegisterPaymentCardInitializeResult>

        fun registerPaymentCardFinalize(registerPaymentCardRequest: RegisterPaymentCardFinalizeRequest): RetroPromise<RegisterPaymentCardFinalizeResponse>
    }

    companion object {

        private fun runUpdatePaymentCard(paymentCard: PaymentCard, context: PaymentCardRequestComponent,
                                 promise: Promise<PaymentCard, AddPaymentCardError, Void>) {

            // Only the card's token and name are sent.
            val request = UpdatePaymentCardRequest(paymentCard.token, paymentCard.name)
            val updatePaymentCardResult = context.request(context.apiComponent.updatePaymentCard(request))

            context.handleRequestError(updatePaymentCardResult, promise)

            // A non-null value means handleRequestError left the promise open, so this resolves it
            // with the card nested in the response. Otherwise the promise was already rejected.
            if (updatePaymentCardResult.value != null) {
                promise.returnValue(updatePaymentCardResult.value!!.paymentCard)
            }
        }

        private fun runInitializePaymentCardRegistration(deviceId: String, url: String, context: PaymentCardRequestComponent,
                                                 promise: Promise<RegisterPaymentCardInitializeResult, AddPaymentCardError, Void>) {

            val request = RegisterPaymentCardInitializeRequest(deviceId, url)
            val registerPaymentCardResult = context.request(context.apiComponent.registerPaymentCardInitialize(request))

            context.handleRequestError(registerPaymentCardResult, promise)

            if (registerPaymentCardResult.value != null) {
                // The initialize result is passed on whole, unlike the update and finalize flows,
                // which unwrap paymentCard.
                promise.returnValue(registerPaymentCardResult.value!!)
            }
        }

        private fun runFinalizePaymentCardRegistration(deviceId: String, transactionID: String, pincode: String, context: PaymentCardRequestComponent,
                                               promise: Promise<PaymentCard, AddPaymentCardError, Void>) {

            val request = RegisterPaymentCardFinalizeRequest(deviceId, transactionID, pincode, "")
            val registerPaymentCardResult = context.request(context.apiComponent.registerPaymentCardFinalize(request))

            // Same contract as the update flow: rejection happens inside handleRequestError, and
            // resolution happens below.
            context.handleRequestError(registerPaymentCardResult, promise)

            if (registerPaymentCardResult.value != null) {
                promise.returnValue(registerPaymentCardResult.value!!.paymentCard)
            }
        }
    }
}
