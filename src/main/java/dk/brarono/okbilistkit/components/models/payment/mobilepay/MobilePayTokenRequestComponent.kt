/*
 * Sends the device id to the MobilePay registration call through the API wrapper and reduces the
 * reply to its token. Request errors pass through unchanged, and an answer without a token fails
 * with an unknown error.
 */
package dk.brarono.okbilistkit.components.models.payment.mobilepay

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.payment_methods.mobile_pay.RegisterMobilePayCardRequest
import dk.brarono.okbilistkit.entities.payment_methods.mobile_pay.RegisterMobilePayCardResponse
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface

/**
 * Registers MobilePay as a payment method of the device; the answer holds the card token that
 * MobilePay payments are made with.
 */
class MobilePayTokenRequestComponent(
    private val apiComponent: OkWrapper
) : ApiComponent() {

    fun registerMobilePay(deviceId: String): Promise<String, Exception, Unit> {
        return async { _ ->
            val result = request(apiComponent.registerMobilePayCard(RegisterMobilePayCardRequest(deviceId)))
            val error = result.error
            if (error != null) {
                return@async error(error)
            }
            // A reply missing its result or its token counts as a failure, so callers never get a
            // null token.
            val token = result.value?.result?.token ?: return@async error(APIDictionaryComponentInterface.APIDictionaryComponentError.unknownError())
            success(token)
        }
    }

    /**
     * Call shape of the MobilePay registration.
     */
    interface RegisterMobilePayCard {
        /**
         * Gives the raw Retrofit response, so reading the status and the body is left to the
         * caller.
         */
        fun registerMobilePayCard(request: RegisterMobilePayCardRequest): Promise<Response<RegisterMobilePayCardResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>
    }
}
