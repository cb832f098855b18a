/*
 * Fetches the EV feature flag through the wrapped endpoint and turns the outcome into a promise of
 * a Boolean or an EVChargingFeatureRequestError. showEV creates the promise and returns it, and
 * the async block settles it once request finishes. Transport errors are split into decoding
 * failures and undefined errors that keep the code. An empty success body becomes missingAuth, and
 * every error returned is marked handled.
 */
package dk.brarono.okbilistkit.components.models.ev_charging.feature_flag

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingFeatureShowEV
import dk.brarono.evchargingkit.models.feature_flag.requests.EVChargingFeatureRequestError
import dk.brarono.evchargingkit.models.feature_flag.requests.EVChargingFeatureRequestProtocol
import dk.brarono.okbilistkit.components.models.ev_charging.network.EVEndpointWrapper
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.RetroPromise
import torsaria.HTTP.APIDictionaryComponentInterface

class EVChargingFeatureRequestComponent(
    private val service: EVEndpointWrapper
) : ApiComponent(), EVChargingFeatureRequestProtocol {
    override fun showEV(): Promise<Boolean, EVChargingFeatureRequestError, Unit> {
        val response = Promise<Boolean, EVChargingFeatureRequestError, Unit>()
        // The caller gets the promise from the return below, possibly before this block has
        // settled it.
        async {
            val result = request(service.showEV())

            when (result.resultType) {
                Result.ResultType.ERROR -> {

                    // The cast requires every error here to be an APIDictionaryComponentError.
                    val error = result.error as APIDictionaryComponentInterface
                        .APIDictionaryComponentError
                    if (error is APIDictionaryComponentInterface
                            .APIDictionaryComponentError
                            .deserializationError
                    ) {
                        response.returnError(EVChargingFeatureRequestError.decodingError.apply {
                            handled = true
                            errorMessage = error.errorMessage
                        })
                    } else {
                        // Unlike decodingError, this carries over the original error code along
                        // with the message.
                        response.returnError(EVChargingFeatureRequestError.undefined.apply {
                            code = error.code
                            handled = true
                            errorMessage = error.errorMessage
                        })
                    }
                }
                else -> {
                    // A missing body is reported as missing authorization
                    result.value?.let {
                        // Only the showEV field of the body is passed on as the Boolean result.
                        response.returnValue(it.showEV)
                    } ?: run {
                        response.returnError(EVChargingFeatureRequestError.missingAuth.apply {
                            handled = true
                        })
                    }
                }
            }
        }
        return response
    }

    /**
     * Declares an endpoint call yielding an EVChargingFeatureShowEV, the type whose showEV flag is
     * delivered above.
     */
    interface EVChargingShowFeature {
        fun showEV(): RetroPromise<EVChargingFeatureShowEV>
    }

}
