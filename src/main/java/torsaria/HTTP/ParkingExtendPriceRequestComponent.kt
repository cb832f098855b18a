/*
 * Fetches the price of extending a parking session to a new end time. price runs priceAsync on the
 * component's async worker. priceAsync checks the period, blocks for a device id, formats the end
 * time and sends a ParkingExtendPriceRequest through the API component. request waits for the
 * reply and turns it into a ParkingPrice or a ParkingRequestError copied from the API error.
 */
package torsaria.HTTP

import app.util.date.DateUtils2
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import retrofit2.Response
import torsaria.flowcomponents.parking.price.ParkingPriceRequestComponentProtocol
import torsaria.parking.ParkingExtendPriceRequest
import java.util.Date

class ParkingExtendPriceRequestComponent(apiCreator: APIDictionaryComponentCreatorInterface, private val deviceIdProvider: ParkingPriceRequestComponentDeviceIdProviderProtocol, private val sessionToken: String, private val validator : ParkingPriceRequestValidatorProtocol) : Component(), ParkingPriceRequestComponentProtocol {

    /**
     * Created once with true passed to create, so every price call from this instance shares one
     * API component.
     */
    private val apiComponent = apiCreator.create(true)

    override fun price(endTime: Date, vehicleId: String?): Promise<ParkingPrice, ParkingRequestError, Unit> = async { promise -> priceAsync(endTime, promise) }

    private fun priceAsync(endTime: Date, promise: Promise<ParkingPrice, ParkingRequestError, Unit>): Result<ParkingPrice, ParkingRequestError> {
        // The start is passed as null, so only the end time is checked; a rejected period returns
        // defined error 20020 before any device id or network work.
        if (!validator.isPeriodValid(null, endTime)) {
            return error(ParkingRequestError.definedError(20020))
        }

        // Get deviceId
        val deviceId = deviceIdProvider.deviceId().waitForResult().value ?: return error(ParkingRequestError.unknownError())

        val endTimeString = DateUtils2.formatParkingEndTimeWithoutSeconds(endTime)

        val request = ParkingExtendPriceRequest(endTimeString, sessionToken, deviceId, true)
        return request(
                apiComponent.parkingExtendPrice(request)
        ) {
            Result.success(it.parkingPrice)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> request(promise: Promise<Response<T>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>, l: (response: T) -> Result<ParkingPrice, ParkingRequestError>): Result<ParkingPrice, ParkingRequestError> {
        // Blocks priceAsync until the API promise settles.
        val apiResult = promise.waitForResult()

        if (apiResult.error != null) {
            // Map APIDictionaryComponentError to ParkingRequestError
            val parkingRequestError = if (apiResult.error is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError) {
                ParkingRequestError.definedError((apiResult.error as APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError).code)
            } else {
                ParkingRequestError.unknownError()
            }
            // Copy other fields
            parkingRequestError.isHandled = apiResult.error.isHandled
            parkingRequestError.errorMessage = apiResult.error.errorMessage
            // The code is copied last, so the API error's code replaces the one set by
            // definedError or unknownError.
            parkingRequestError.code = apiResult.error.code
            return Result.error(parkingRequestError)
        } else {
            apiResult.value?.body()?.let { return l.invoke(it) }
        }
        // Reached when there is no error but the value or its body is null, for example a
        // successful reply with an empty body, which gives an unknown error.
        return Result.error(ParkingRequestError.unknownError())
    }
}
