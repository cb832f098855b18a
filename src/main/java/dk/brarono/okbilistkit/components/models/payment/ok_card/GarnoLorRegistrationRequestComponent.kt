/*
 * Three registrations follow one path. Each builds its request, sends it through OkWrapper and
 * reads the outcome with request. An error from the call is passed on unchanged. A response with
 * no body or no card fails with unknownError, so a success always carries a GarnoLor. The nested
 * interfaces give the call signatures, each a promise of the raw Retrofit Response.
 */
package dk.brarono.okbilistkit.components.models.payment.ok_card

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.payment_methods.RegisterCardRequest
import dk.brarono.okbilistkit.entities.payment_methods.RegisterCardResponse
import dk.brarono.okbilistkit.entities.payment_methods.RegisterCardWithActivationCodeRequest
import dk.brarono.okbilistkit.entities.payment_methods.RegisterCardWithActivationCodeResponse
import dk.brarono.okbilistkit.entities.payment_methods.RegisterSharedCardWithActivationCodeRequest
import dk.brarono.okbilistkit.entities.payment_methods.RegisterSharedCardWithActivationCodeResponse
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okdevicekit.entities.GarnoLor
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface

/**
 * Registers an OK card on the device: from its number and authentication, or from an activation
 * code (gift cards are handed out as codes, and so are digital (shared) OK cards).
 */
class GarnoLorRegistrationRequestComponent(
    private val apiComponent: OkWrapper
) : ApiComponent() {

    /**
     * deviceId, number, authentication and appType go into RegisterCardRequest as given, with no
     * checks here.
     */
    fun registerWithCardNumber(deviceId: String, number: String, authentication: String, appType: Int): Promise<GarnoLor, Exception, Unit> {
        return async { _ ->
            val result = request(apiComponent.registerCard(RegisterCardRequest(deviceId, number, authentication, appType)))
            val error = result.error
            // Returning here means the card lookup below runs only when the call gave no error.
            if (error != null) {
                return@async error(error)
            }
            // A missing body or a body without a card becomes unknownError, so callers never get a
            // success without a card.
            val card = result.value?.card ?: return@async error(APIDictionaryComponentInterface.APIDictionaryComponentError.unknownError())
            success(card)
        }
    }

    /**
     * Follows the same steps as registerWithCardNumber, but the card is found from activationCode
     * alone, with no number or authentication.
     */
    fun registerWithActivationCode(deviceId: String, activationCode: String, appType: Int): Promise<GarnoLor, Exception, Unit> {
        return async { _ ->
            val result = request(apiComponent.registerCardWithActivationCode(
                RegisterCardWithActivationCodeRequest(deviceId, activationCode, appType)))
            val error = result.error
            if (error != null) {
                return@async error(error)
            }
            val card = result.value?.card ?: return@async error(APIDictionaryComponentInterface.APIDictionaryComponentError.unknownError())
            success(card)
        }
    }

    /**
     * This differs from registerWithActivationCode only in its request type and endpoint. The card
     * comes back the same way, including the unknownError case.
     */
    fun registerSharedWithActivationCode(deviceId: String, activationCode: String, appType: Int): Promise<GarnoLor, Exception, Unit> {
        return async { _ ->
            val result = request(apiComponent.registerSharedCardWithActivationCode(
                RegisterSharedCardWithActivationCodeRequest(deviceId, activationCode, appType)))
            val error = result.error
            if (error != null) {
                return@async error(error)
            }
            val card = result.value?.card ?: return@async error(APIDictionaryComponentInterface.APIDictionaryComponentError.unknownError())
            success(card)
        }
    }

    /**
     * Call shape of the registration by card number.
     */
    interface RegisterCard {
        /**
         * The Response is not read directly; request turns the promise into a result that carries
         * either an error or a value.
         */
        fun registerCard(request: RegisterCardRequest): Promise<Response<RegisterCardResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>
    }

    /**
     * Call shapes of the activation code registrations.
     */
    interface RegisterCardWithActivationCode {
        /**
         * Both activation code calls take deviceId, the code and appType, and differ only in their
         * request and response types.
         */
        fun registerCardWithActivationCode(request: RegisterCardWithActivationCodeRequest): Promise<Response<RegisterCardWithActivationCodeResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>
        fun registerSharedCardWithActivationCode(request: RegisterSharedCardWithActivationCodeRequest): Promise<Response<RegisterSharedCardWithActivationCodeResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>
    }
}
