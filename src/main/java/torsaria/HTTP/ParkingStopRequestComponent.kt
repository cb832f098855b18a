/*
 * Stops a parking session in three steps. It fetches the device id, sends a ParkingStopRequest
 * through the API component, and turns the outcome into a Result of ParkingStopRequestResponse or
 * ParkingRequestError. stopParking runs inside async and waits on two promises in turn: the device
 * id first, then the API call. The private request helper maps API errors and empty bodies onto
 * ParkingRequestError.
 */
package torsaria.HTTP

import app.support.isCodeGroupOne
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.ParkingRequestError
import retrofit2.Response
import torsaria.flowcomponents.ParkingStopRequestComponentProtocol
import torsaria.flowcomponents.ParkingStopRequestResponse

class ParkingStopRequestComponent(apiCreator: APIDictionaryComponentCreatorInterface, private val deviceIdProvider: ParkingStopRequestComponentDeviceIdProviderProtocol) : ParkingStopRequestComponentProtocol, Component() {

    /**
     * Created once at construction and reused for every stop call.
     */
    private val apiComponent = apiCreator.create(true)

    private fun <T : Any> request(
        promise: Promise<Response<T>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>,
        bodyHandler: (T) -> Result<ParkingStopRequestResponse, ParkingRequestError>
    ): Result<ParkingStopRequestResponse, ParkingRequestError> {
        // Errors are checked before the value, so if both are present the error wins.
        val result = promise.waitForResult()
        return when {
            result.error != null -> {
                // Three cases. A definedApiError with a group-one code returns at once through the
                // error's replace. Any other defined code, including null, becomes definedError of
                // that code. Every other error kind becomes unknownError.
                var handledError = when (result.error) {
                    is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError -> {
                        result.error.code?.let { code ->
                            when {
                                // These codes replace the original error and are returned directly
                                code.isCodeGroupOne() -> {
                                    return Result.error(result.error.replace(ParkingRequestError.definedError(code)))
                                }
                                else -> ParkingRequestError.definedError((result.error as APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError).code)
                            }
                        } ?: ParkingRequestError.definedError((result.error as APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError).code)
                    }
                    else -> ParkingRequestError.unknownError()
                }
                // Copies the handled flag, message and code from the API error onto the mapped
                // error. The group-one path returns earlier and skips this copy.
                handledError.isHandled = result.error.isHandled
                handledError.errorMessage = result.error.errorMessage
                handledError.code = result.error.code
                Result.error(handledError)
            }
            result.value != null -> {
                // A response with a null body is treated as an unknown error, not a success.
                result.value.body()?.let { bodyHandler(it) } ?: Result.error(ParkingRequestError.unknownError())
            }
            else -> Result.error(ParkingRequestError.unknownError())
        }
    }

    override fun stopParking(parkingSessionToken: String): Promise<ParkingStopRequestResponse, ParkingRequestError, Unit> = async<ParkingStopRequestResponse, ParkingRequestError, Unit> {
        val deviceId = deviceIdProvider.deviceId().waitForResult().value

        return@async when (deviceId) {
            // If the provider yields no value, the stop request is never sent.
            null -> error(ParkingRequestError.unknownError())
            else -> {
                val request = ParkingStopRequest(
                    deviceId = deviceId,
                    parkingSessionToken = parkingSessionToken
                )
                val response = apiComponent.stopParking(request)
                // The body is returned as is, with no further checks.
                request(response) {
                    Result.success(it)
                }
            }
        }
    }
}
