/*
 * Fetches charging-station data for the map through the endpoint wrapper and turns each network
 * result into a Promise that resolves with the data or with an EVChargingStationsRequestError.
 * geoZones asks for the zones inside a bounding box, and chargingStation first waits for a device
 * id and then asks for one station by its location id. Both pass the shared etag field into the
 * request and run it inside async, resolving only after it completes. Network errors are sorted
 * into notModified, defined API errors with a code, and a catch-all, and most returned errors are
 * marked isHandled.
 */
package dk.brarono.okbilistkit.components.models.ev_charging

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingMapBoundingBoxProtocol
import dk.brarono.evchargingkit.entities.EVChargingMapBoundingBoxRequest
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVChargingStationRequest
import dk.brarono.evchargingkit.entities.EVGeoZone
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.errors.EVChargingStationsRequestError
import dk.brarono.evchargingkit.entities.toRequest
import dk.brarono.evchargingkit.models.stations.EVChargingStationsRequestProtocol
import dk.brarono.okbilistkit.components.models.ev_charging.network.EVEndpointWrapper
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.RetroPromise
import app.devicecache.PublicDeviceIdProvider
import sn.a_2
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError

class EVChargingStationsRequestComponent(
    private val service: EVEndpointWrapper,
    private val deviceIdProvider: PublicDeviceIdProvider
) : ApiComponent(), EVChargingStationsRequestProtocol {

    /**
     * Entity tag sent with every request from both methods; a notModified reply from the server
     * comes back as its own error rather than as data.
     */
    private var etag:String? = null

    override fun geoZones(boundingBox: EVChargingMapBoundingBoxProtocol): Promise<List<EVGeoZone>, EVChargingStationsRequestError, Unit> {
        // The promise is returned at once and resolved later from inside async, so callers must
        // wait on it rather than read it right after the call.
        val response = Promise<List<EVGeoZone>, EVChargingStationsRequestError, Unit>()
        async {
           val data =  request(
                service.chargingStations(
                    etag,
                    boundingBox.toRequest()
                )
            )
            when(data.resultType) {
                Result.ResultType.SUCCESS -> {
                    // A successful reply with zero zones is still reported as decodingError, so
                    // callers never receive an empty list.
                    if (data.value.count() == 0) {
                        response.returnError(EVChargingStationsRequestError.decodingError.apply { isHandled = true })
                    } else {
                        response.returnValue(data.value)
                    }
                }
                Result.ResultType.ERROR -> {
                    when(val error = data.error) {
                        is APIDictionaryComponentError.notModified -> {
                            response.returnError(EVChargingStationsRequestError.notModified.apply {
                                isHandled = true
                            })
                        }
                        is APIDictionaryComponentError.definedApiError -> {
                            // A defined API error without a code resolves with undefined here,
                            // whereas chargingStation turns the same case into undefinedAPIError.
                            if (error.code == null) {
                                response.returnError(EVChargingStationsRequestError.undefined.apply {
                                    isHandled = true
                                })
                            } else {
                                response.returnError(EVChargingStationsRequestError.definedAPIError(code = error.code).apply { isHandled = true })
                            }
                        }
                        else -> {
                            response.returnError(EVChargingStationsRequestError.undefinedAPIError.apply { isHandled = true })
                        }
                    }
                }
                else -> {
                    // Other result types, such as CANCELLED, log here and resolve response with
                    // undefinedAPIError.
                    a_2.a("[MockEVChargingStationsRequestComponent] [requestError] shouldnt happen")
                    response.returnError(EVChargingStationsRequestError.undefinedAPIError.apply { isHandled = true })
                }
            }
        }
        return response
    }

    override fun chargingStation(id: EVIdentifier): Promise<EVChargingStation, EVChargingStationsRequestError, Unit> {
        // The value the async block ends with decides the outcome: success(...) and error(...)
        // build it, and the promise from async is returned directly.
        return async { _ ->
            a_2.e("")
            // The device id is awaited first; if it has no value the method stops with undefined
            // before any station request is sent, and this error is not flagged isHandled.
            val deviceId = deviceIdProvider.deviceId().waitForResult().value ?: return@async error(EVChargingStationsRequestError.undefined)
            val result = request(service.chargingStation(
                etag,
                EVChargingStationRequest(locationId = id.value, deviceId = deviceId)
            ))
            when (result.resultType) {
                Result.ResultType.SUCCESS -> {
                    // A success whose value is null resolves with missingAuth instead of a
                    // station.
                    return@async result.value?.let { success(it) } ?: error(
                        EVChargingStationsRequestError.missingAuth
                    )
                }
                Result.ResultType.CANCELLED -> {
                    return@async error(EVChargingStationsRequestError.undefinedAPIError.apply { isHandled = true })
                }
                Result.ResultType.ERROR -> {
                    return@async when(val error = result.error) {
                        is APIDictionaryComponentError.notModified -> {
                            error(
                                EVChargingStationsRequestError.notModified.apply {
                                    isHandled = true
                                }
                            )
                        }
                        is APIDictionaryComponentError.definedApiError -> {
                            error.code?.let { error(EVChargingStationsRequestError.definedAPIError(it).apply { isHandled = true }) } ?: error(
                                EVChargingStationsRequestError.undefinedAPIError.apply { isHandled = true }
                            )
                        }
                        else -> {
                            error(
                                EVChargingStationsRequestError.undefinedAPIError.apply { isHandled = true }
                            )
                        }
                    }
                }
                else -> {
                    // Result types other than SUCCESS, CANCELLED and ERROR end the block with null
                    // instead of a success or error.
                    return@async null
                }
            }
        }
    }


    /**
     * Shape of the bounding-box call: it takes the etag and the request built by toRequest and
     * yields a RetroPromise of zones.
     */
    interface GetChargingStations {
        fun chargingStations(etag: String?, boundingBoxRequest: EVChargingMapBoundingBoxRequest): RetroPromise<List<EVGeoZone>>
    }

    /**
     * Shape of the single-station call, taking the etag plus a request that carries the location
     * id and device id.
     */
    interface GetChargingStation {
        fun chargingStation(etag: String?, evChargingStationRequest: EVChargingStationRequest): RetroPromise<EVChargingStation>
    }


}
