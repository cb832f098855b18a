/*
 * Looks up a charging station by connector unit id through the EV endpoint and converts the
 * network result into the charging kit's own promise and error types. The work runs inside async,
 * so the caller gets the pending promise at once. That promise is later resolved either with the
 * lookup value or with exactly one mapped error.
 */
package dk.brarono.okbilistkit.components.models.ev_charging

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVChargingStationIdLookupResult
import dk.brarono.evchargingkit.models.stations.EVChargingStationIdLookUpRequestError
import dk.brarono.evchargingkit.models.stations.EVChargingStationIdLookupRequestComponentProtocol
import dk.brarono.okbilistkit.components.models.ev_charging.network.EVEndpointWrapper
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.RetroPromise
import servertime.DateProvider
import app.devicecache.PublicDeviceIdProvider
import logging.Logger2
import torsaria.HTTP.APIDictionaryComponentInterface

class EVChargingStationIdLookupRequestComponent(
      val service: EVEndpointWrapper,
      val deviceIdProvider: PublicDeviceIdProvider,
      val serviceTimeComponent: DateProvider
) : ApiComponent(), EVChargingStationIdLookupRequestComponentProtocol {

    interface EVChargingStationLookupRequestProtocol {
        fun chargingStationLookup(connectorUnitId: String): RetroPromise<EVChargingStationIdLookupResult>
    }

    override fun chargingStationLookup(connectorUnitId: String): Promise<EVChargingStationIdLookupResult, EVChargingStationIdLookUpRequestError, Unit> {
        val response = Promise<EVChargingStationIdLookupResult, EVChargingStationIdLookUpRequestError, Unit>()
        async {
            val result = request(service.chargingStationLookup(connectorUnitId))
            if (result.error != null) {
                // The cast requires every error from request to be an APIDictionaryComponentError,
                // and any other error type would throw a ClassCastException here.
                when (val error = result.error as APIDictionaryComponentInterface.APIDictionaryComponentError) {
                    is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError -> {
                        Logger2.log("[ERROR] globalEvseId lookup failed with defined API error code ${error.code}")
                        response.returnError(EVChargingStationIdLookUpRequestError.definedApiError(error.code))
                    }
                    is APIDictionaryComponentInterface.APIDictionaryComponentError.deserializationError -> {
                        Logger2.log("[ERROR] Deserialization error occurred in globalEvseId lookup")
                        // The handled flag is forced to false in this branch, whereas the fallback
                        // branch copies the flag from the source error.
                        response.returnError(EVChargingStationIdLookUpRequestError.malformedResponseBody.also { it.isHandled = false })
                    }
                    else -> {
                        val code = error.code
                        Logger2.log("[ERROR] globalEvseId lookup failed with undefined API error code $code")
                        // Any other error kind is passed on as undefined, keeping its code,
                        // message and handled flag by copying them onto the returned error.
                        response.returnError(EVChargingStationIdLookUpRequestError.undefined.also { it.isHandled = error.isHandled; it.errorMessage = error.errorMessage; it.code = code })
                    }
                }
                // Returning here stops an error result from also resolving the promise with a
                // value.
                return@async
            }
            response.returnValue(result.value)
        }
        return response
    }
}
