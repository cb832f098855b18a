/*
 * Starts a free EV charging session by sending the charger and connector ids through the endpoint
 * wrapper. The outcome is turned into a promise. A success response whose result is success
 * resolves with its status and charging tokens. A failed result, an unexpected response type or a
 * cancelled request each become an EVChargingRequestError. Request errors carry the API code when
 * one is present, unless forceFreeChargingSuccess is set, in which case they resolve as success.
 */
package shape.dk.okbil.pages.find.free_ev_charging

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStartResponse
import dk.brarono.okbilistkit.components.models.ev_charging.FreeEVChargingStartRequest
import dk.brarono.okbilistkit.components.models.ev_charging.OKResult
import dk.brarono.okbilistkit.components.models.ev_charging.network.EVEndpointWrapper
import dk.brarono.okbilistkit.components.models.free_ev_charging.FreeEVChargingStarted
import dk.brarono.okbilistkit.entities.ev.EVChargingAppError
import dk.brarono.okbilistkit.network.ApiComponent

import logging.Logger2

import torsaria.HTTP.APIDictionaryComponentInterface
import torsaria.flowcomponents.ev.requests.EVChargingRequestError

class EVFreeChargingStartRequestComponent(val service: EVEndpointWrapper, val forceFreeChargingSuccess: Boolean) :
    ApiComponent(), EVFreeChargingStartRequestInterface {

    override fun startFreeCharging(chargerId: String, connectorId: Int): Promise<FreeEVChargingStarted, EVChargingRequestError, Unit> {
        // The caller receives this promise at the end of the method, and the branches inside async
        // settle it with one returnValue or returnError each.
        val promise = Promise<FreeEVChargingStarted, EVChargingRequestError, Unit>()

        async {
            // The first request field keeps its default value
            val payload = FreeEVChargingStartRequest(chargingStationId = chargerId, connectorId = connectorId)
            val result = request(service.startFreeEVCharging(payload))

            when (result.resultType) {

                Result.ResultType.SUCCESS -> {
                    val response = result.value
                    // Any other response subtype, like any OKResult other than success or failed,
                    // is reported as an undefined error.
                    if (response is EVChargingStartResponse.EVChargingStartResponseSuccess) {
                        when (response.result) {
                            OKResult.success -> {
                                Logger2.logError("success: $response")
                                promise.returnValue(FreeEVChargingStarted(response.statusToken, response.chargingToken))
                            }
                            // A failed result becomes a malformed-body error marked as not
                            // handled, carrying the app-level malformed-body message.
                            OKResult.failed -> {
                                val error = EVChargingRequestError.malformedResponseBody()
                                error.setHandled(false)
                                error.errorMessage = EVChargingAppError.malformedResponseBody.message
                                promise.returnError(error)
                            }
                            else -> {
                                promise.returnError(EVChargingRequestError.undefined())
                            }
                        }
                    } else {
                        promise.returnError(EVChargingRequestError.undefined())
                    }
                }
                Result.ResultType.ERROR -> {
                    Logger2.log("error: ${result.error}")
                    // With the flag set, every request error resolves as a started session with
                    // both tokens empty, and the error is only logged.
                    if (forceFreeChargingSuccess) {
                        Logger2.log("Forcing free ev charge request success")
                        promise.returnValue(FreeEVChargingStarted("",""))
                    } else {
                        val apiError = result.error as APIDictionaryComponentInterface.APIDictionaryComponentError

                        // A non-null code becomes a defined API error, and a null code falls back
                        // to an undefined error.
                        apiError.getCode()?.let {
                            promise.returnError(EVChargingRequestError.definedAPIError(it))
                        } ?: promise.returnError(EVChargingRequestError.undefined())
                    }
                }
                // A cancelled request is reported as undefined rather than left pending.
                Result.ResultType.CANCELLED -> {
                    promise.returnError(EVChargingRequestError.undefined())
                }
                else -> {
                }
            }
        }

        return promise
    }

}
