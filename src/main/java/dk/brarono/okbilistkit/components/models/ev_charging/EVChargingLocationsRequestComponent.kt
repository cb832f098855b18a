/*
 * Fetches the EV charging location list on a background task and reports the outcome through a
 * promise. chargingLocations returns the promise at once, while requestChargingLocations runs
 * inside async, sends the caller's ETag and collects the response ETag in a holder. A non-empty
 * result caches that ETag and resolves the promise. Failures map to
 * EVChargingLocationsRequestError values marked handled.
 */
package dk.brarono.okbilistkit.components.models.ev_charging

import app.cache.PersistentCache
import app.devicecache.PublicDeviceIdProvider
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingLocationsRequest
import dk.brarono.evchargingkit.entities.EVChargingLocationsResponse
import dk.brarono.evchargingkit.entities.errors.EVChargingLocationsRequestError
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsRequestProtocol
import dk.brarono.okbilistkit.components.models.ev_charging.network.EVEndpointWrapper
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.RetroPromise
import kotlinx.serialization.builtins.serializer
import logging.Logger
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError

class EVChargingLocationsRequestComponent(
  private val service: EVEndpointWrapper,
  private val deviceIdProvider: PublicDeviceIdProvider
) :
  ApiComponent(), EVChargingLocationsRequestProtocol {

  private val etagKey = "dk.brarono.okbilistkist.ev_charging.locations.etag"
  /**
   * Holds the latest response ETag across runs under etagKey. It is written here only after a
   * successful, non-empty fetch.
   */
  private val etagCache = PersistentCache<String>(etagKey, false, String.serializer())

  /**
   * Receives the component explicitly because it is called from the async block in
   * chargingLocations.
   */
  private fun requestChargingLocations(
    component: EVChargingLocationsRequestComponent,
    etag: String?,
    promise: Promise<EVChargingLocationsResponse, EVChargingLocationsRequestError, Unit>
  ) {
    val request = EVChargingLocationsRequest()

    // Holder that receives the ETag of the response.
    val receivedEtag = component.ETag()

    val apiCall = component.request(
      component.service.chargingLocations(
        etag,
        request
      ),
      receivedEtag)
    when (apiCall.resultType) {
      Result.ResultType.SUCCESS -> {
        // An empty list of locations is treated as a decoding error
        if (apiCall.value.isEmpty()) {
          promise.returnError(EVChargingLocationsRequestError.decodingError.also {
            it.isHandled = true
          })
        } else {
          // Store ETag.
          receivedEtag.value?.let { component.etagCache.writeCache(it) }
          promise.returnValue(EVChargingLocationsResponse(apiCall.value, receivedEtag.value))
        }
      }

      Result.ResultType.ERROR -> {
        // REQUEST ERROR
        if (apiCall.error is APIDictionaryComponentError.notModified) {
          promise.returnError(EVChargingLocationsRequestError.notModified.also {
            it.isHandled = true
          })
        } else if (apiCall.error is APIDictionaryComponentError.definedApiError) {
          // A defined error with code 42 becomes definedAPIError(42). If its code is null, it
          // falls back to undefinedAPIError.
          apiCall.error?.code?.let { erroCode ->
            promise.returnError(EVChargingLocationsRequestError.definedAPIError(erroCode).also {
              it.isHandled = true
            })
          } ?: run {
            promise.returnError(EVChargingLocationsRequestError.undefinedAPIError.also {
              it.isHandled = true
            })
          }
        } else {
          promise.returnError(EVChargingLocationsRequestError.undefinedAPIError.also {
            it.isHandled = true
          })
        }
      }

      else -> {
        Logger.e("[MockEVChargingStationsRequestComponent] [requestError] unknown")
      }
    }
  }

  override fun chargingLocations(etag: String?): Promise<EVChargingLocationsResponse, EVChargingLocationsRequestError, Unit> {
    val promise =
      Promise<EVChargingLocationsResponse, EVChargingLocationsRequestError, Unit>()

    // The promise is returned before the request runs, and results arrive later through
    // returnValue or returnError.
    async { requestChargingLocations(this, etag, promise) }
    return promise
  }

  interface GetChargingLocations {
    fun chargingLocations(
      etag: String?,
      request: EVChargingLocationsRequest
    ): RetroPromise<List<EVChargingLocation>>
  }
}
