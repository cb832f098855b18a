/*
 * Fetches the status of a running wash. washStatus runs runWashStatus inside async, and
 * runWashStatus builds a WashStatusRequest, calls the API component and waits on its promise. The
 * private request extension turns every API error into a successful WashStatusResponse in the
 * pollingError state, so callers get a status value instead of a failure. Only a null response or
 * a missing body produces WashStatusRequestError.unknownError.
 */
package torsaria.flowcomponents.station.wash.http

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result

import retrofit2.Response

import torsaria.HTTP.APIDictionaryComponentCreatorInterface
import torsaria.HTTP.APIDictionaryComponentInterface
import torsaria.flowcomponents.station.wash.WashProgress
import torsaria.flowcomponents.station.wash.WashStatusRequestComponentInterface
import torsaria.flowcomponents.station.wash.WashStatusResponse

internal class WashStatusRequestComponent(apiCreator: APIDictionaryComponentCreatorInterface) : Component(), WashStatusRequestComponentInterface {
    /**
     * create(false) configures this API component differently from the one in the wash start/stop
     * component, which passes true.
     */
    private val apiComponent: APIDictionaryComponentInterface = apiCreator.create(false)

    private fun <T : Any> Promise<Response<T>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>.request(l: (response: T) -> Result<WashStatusResponse, WashStatusRequestError>): Result<WashStatusResponse, WashStatusRequestError> {
        // Blocks until the API promise settles, so every caller runs it inside async.
        return waitForResult()
                .let { result ->
                    result.error?.let {
                        // Built before the branch, so every error case shares the same
                        // pollingError progress.
                        val progress = WashProgress(WashProgress.State.pollingError)
                        // With only an else branch, the error's type, code and message are never
                        // consulted.
                        when (it) {
                            else -> {
                                // Any request error is reported as a successful response in the polling error state
                                Result.success(WashStatusResponse(progress))
                            }
                        }
                    } ?: result.value?.body()?.let(l)
                    ?: Result.error(WashStatusRequestError.unknownError())
                }
    }

    override fun washStatus(stationID: Int, carwashId: Int, transactionId: Int, paymentMethodToken: String): Promise<WashStatusResponse, WashStatusRequestError, Unit> {
        return async { promise -> runWashStatus(stationID, carwashId, transactionId, paymentMethodToken, this, promise) }
    }

    // The status request, under the name the package's WashRequestSupplier (branch 1) calls.
    companion object {
        @JvmStatic
        fun runWashStatus(stationID: Int, carwashId: Int, transactionId: Int, paymentMethodToken: String, component: WashStatusRequestComponent, promise: Promise<WashStatusResponse, WashStatusRequestError, Unit>): Result<WashStatusResponse, WashStatusRequestError> = with(component) {
            val request = WashStatusRequest(stationID, carwashId, transactionId, paymentMethodToken)
            apiComponent.washStatus(request).request { it.mapToWashStatusResponse() }
        }
    }

}
