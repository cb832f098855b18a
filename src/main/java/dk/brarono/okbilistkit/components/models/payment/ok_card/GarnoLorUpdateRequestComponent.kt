/*
 * Sends UpdateGarnoLorSponsorRequest with the device id, card token and club id through OkWrapper.
 * The outcome is reduced to either Unit or the call's own error.
 */
package dk.brarono.okbilistkit.components.models.payment.ok_card

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.payment_methods.ok_card.UpdateGarnoLorSponsorRequest
import dk.brarono.okbilistkit.entities.payment_methods.ok_card.UpdateGarnoLorSponsorResponse
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface

/**
 * Changes an OK card on the back end: the sponsor club it supports.
 */
class GarnoLorUpdateRequestComponent(
    private val apiComponent: OkWrapper
) : ApiComponent() {

    /**
     * The card is named by its token, not its number. bradaRaId is passed on unchecked.
     */
    fun updateBradaRa(deviceId: String, cardToken: String, bradaRaId: Int): Promise<Unit, Exception, Unit> {
        return async { _ ->
            val result = request(apiComponent.updateGarnoLorSponsor(UpdateGarnoLorSponsorRequest(deviceId, cardToken, bradaRaId)))
            val error = result.error
            if (error != null) {
                return@async error(error)
            }
            // The response body is never read, so any answer without an error counts as a
            // completed update.
            success(Unit)
        }
    }

    /**
     * Call shape of the sponsor update.
     */
    interface UpdateGarnoLorSponsor {
        /**
         * The Response type parameter is not read by updateBradaRa beyond its error.
         */
        fun updateGarnoLorSponsor(request: UpdateGarnoLorSponsorRequest): Promise<Response<UpdateGarnoLorSponsorResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>
    }
}
