/*
 * Sends a stop request carrying the charging token and turns the outcome into a promise of Unit or
 * EVChargingRequestError. stopCharging creates the promise, returns it straight away and resolves
 * it later inside async once the request finishes. Network failures are mapped by kind, and a
 * reply that arrives but reports failure is treated like an unreadable body. The nested interface
 * declares the endpoint call the service must provide.
 */
package dk.brarono.okbilistkit.components.models.ev_charging

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.ev_charging.network.EVEndpointWrapper
import dk.brarono.okbilistkit.entities.ev.EVChargingAppError
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.RetroPromise
import sn.a_2
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError
import torsaria.flowcomponents.ev.requests.EVChargingRequestError
import torsaria.flowcomponents.ev.requests.EVChargingStopRequestComponentProtocol

class EVChargingStopRequestComponent(private val service: EVEndpointWrapper) : ApiComponent(),
    EVChargingStopRequestComponentProtocol {

    override fun stopCharging(chargingToken: String): Promise<Unit, EVChargingRequestError, Unit> {
            val promiseFinished = Promise<Unit, EVChargingRequestError, Unit>()


            async {

                val res = request(
                        service.stopEVCharging(
                                EVChargingStopRequest(chargingToken)
                        )
                )

                when (res.resultType) {
                    // A cancelled request still resolves the promise, with a plain undefined
                    // error, so callers are not left waiting.
                    Result.ResultType.CANCELLED -> {
                        promiseFinished.returnError(
                                EVChargingRequestError.undefined()
                        )
                    }
                        Result.ResultType.ERROR -> {
                            when (val err = res.error) {
                                is APIDictionaryComponentError.definedApiError -> {
                                    // A defined API error keeps its code and message, so callers
                                    // can show the server's own text.
                                    promiseFinished.returnError(
                                            EVChargingRequestError.definedAPIError(
                                                    err.code
                                            ).also {
                                                it.errorMessage = err.errorMessage
                                            }
                                    )
                                }
                                is APIDictionaryComponentError.deserializationError -> {
                                    // A body that failed to deserialize becomes
                                    // malformedResponseBody left unhandled, carrying the network
                                    // layer's message.
                                    promiseFinished.returnError(
                                            EVChargingRequestError.malformedResponseBody().also {
                                                it.isHandled = false
                                                it.errorMessage = res.error.errorMessage
                                            }
                                    )
                                }
                                else -> {
                                    // Any other error becomes undefined but copies code, isHandled
                                    // and message from the original, so handling already done
                                    // upstream is kept.
                                    promiseFinished.returnError(
                                            EVChargingRequestError.undefined().also {
                                                it.code = err.code
                                                it.isHandled = err.isHandled
                                                it.errorMessage = err.errorMessage
                                            }
                                    )
                                }
                            }
                        }
                    Result.ResultType.SUCCESS -> {
                        // A reply that parses can still report failure through its result field;
                        // only success fulfils the promise.
                        when(res.value.result) {
                            OKResult.success -> promiseFinished.returnValue(a_2.e("success: ${res.value}"))
                            // A failed result is reported the same way as an unreadable body, with
                            // the app's malformed-response message in place of a server message.
                            OKResult.failed -> promiseFinished.returnError(
                                    EVChargingRequestError.malformedResponseBody().also {
                                        it.isHandled = false
                                        it.errorMessage = EVChargingAppError.malformedResponseBody.message
                                    }
                            )
                        }

                    }
                }
            }
        return promiseFinished
    }

    /**
     * Endpoint shape the service provides for stopping: it sends the token request and yields a
     * RetroPromise of the parsed reply.
     */
    interface EVChargingStopEVCharging {
        fun stopEVCharging(request: EVChargingStopRequest): RetroPromise<EVChargingStopResponse>
    }
}
