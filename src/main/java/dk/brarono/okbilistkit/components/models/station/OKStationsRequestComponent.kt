/*
 * Fetches the station list over HTTP with an optional ETag and turns the outcome into a Promise of
 * an OKStationsResponse or an OKStationsRequestError. The request runs inside async. The ETag
 * holder passed to request is read back afterwards, and its value replaces the etag of a
 * successful response. Every error branch marks its OKStationsRequestError as handled before
 * returning it.
 */
package dk.brarono.okbilistkit.components.models.station

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okbilistkit.network.RetroPromise
import dk.brarono.okstationskit.models.api.OKStationsRequestError
import dk.brarono.okstationskit.models.api.OKStationsRequestProtocol
import dk.brarono.okstationskit.models.api.OKStationsResponse
import torsaria.HTTP.APIDictionaryComponentInterface

class OKStationsRequestComponent(val service: OkWrapper) : ApiComponent(), OKStationsRequestProtocol {

    /**
     * The shape of the service call, which takes the previous ETag and allows it to be null.
     */
    interface GetStations {
        fun getStations(etag: String?): RetroPromise<OKStationsResponse>
    }

    override fun fetchOKStations(etag: String?): Promise<OKStationsResponse, OKStationsRequestError, Unit> =
            Promise<OKStationsResponse, OKStationsRequestError, Unit>().also { promise ->
                async {
                    val localEtag = ETag()
                    val result = request(service.getStations(etag), localEtag)
                    when (result.resultType) {
                        // The response carries the ETag received with this request
                        Result.ResultType.SUCCESS -> promise.returnValue(result.value!!.copy(etag = localEtag.value))
                        Result.ResultType.ERROR -> when (val error = result.error) {
                            is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError -> {
                                val requestError = OKStationsRequestError.definedAPIError(error.code)
                                requestError.setHandled(true)
                                promise.returnError(requestError)
                            }
                            is APIDictionaryComponentInterface.APIDictionaryComponentError.notModified -> {
                                // A notModified API error becomes
                                // OKStationsRequestError.notModified, so a caller sending an etag
                                // gets this error rather than a response.
                                val requestError = OKStationsRequestError.notModified
                                requestError.setHandled(true)
                                promise.returnError(requestError)
                            }
                            else -> {
                                val requestError = OKStationsRequestError.undefined
                                requestError.setHandled(true)
                                promise.returnError(requestError)
                            }
                        }
                        else -> {
                            val requestError = OKStationsRequestError.undefined
                            requestError.setHandled(true)
                            promise.returnError(requestError)
                        }
                    }
                }
            }
}
