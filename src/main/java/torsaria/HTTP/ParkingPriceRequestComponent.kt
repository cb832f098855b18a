/*
 * Requests a parking price for one parking area. price() runs runPriceRequest asynchronously; it
 * checks the end time, waits for the device id, builds a ParkingPriceRequest and hands the API
 * call to request(), which waits for the response and turns it into a Result. The area id,
 * free-minutes flag, device id provider and validator are fixed at construction, so each instance
 * prices only its own area.
 */
package torsaria.HTTP

import app.util.date.DateUtils2
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import java.util.Date
import retrofit2.Response
import torsaria.flowcomponents.parking.price.ParkingPriceRequestComponentProtocol
import torsaria.parking.ParkingPriceRequest

class ParkingPriceRequestComponent(apiCreator: APIDictionaryComponentCreatorInterface,
                                   private val deviceIdProvider: ParkingPriceRequestComponentDeviceIdProviderProtocol,
                                   private val parkingAreaId: String,
                                   private val freeMinutesUsed: Boolean,
                                   private val validator: ParkingPriceRequestValidatorProtocol)
    : Component(), ParkingPriceRequestComponentProtocol {

    /**
     * Built once in init from the creator with true, then reused for every price call.
     */
    private val apiComponent: APIDictionaryComponentInterface

    init {
        this.apiComponent = apiCreator.create(true)
    }

    companion object {

        private fun runPriceRequest(component: ParkingPriceRequestComponent,
                                    endTime: Date,
                                    vehicleId: String?,
                                    promise: Promise<*, *, *>): Result<ParkingPrice, ParkingRequestError> {
            // A null start makes the validator compare endTime with the current server time, so an
            // end time at or before now fails here before any network call.
            if (!component.validator.isPeriodValid(null, endTime)) {
                return component.error(ParkingRequestError.definedError(20020))
            }

            // Waits on the device id promise; a null value ends the request with unknownError
            // before anything is sent.
            val deviceId = component.deviceIdProvider.deviceId().waitForResult().value
                    ?: return component.error(ParkingRequestError.unknownError())

            val endTimeRequestString = DateUtils2.formatParkingEndTimeWithoutSeconds(endTime)

            val priceRequest = ParkingPriceRequest(
                    endTimeRequestString,
                    component.parkingAreaId,
                    deviceId,
                    vehicleId,
                    component.freeMinutesUsed,
                    true)

            return component.request(component.apiComponent.parkingPrice(priceRequest),
                    { Result.success(it.parkingPrice) })
        }
    }

    private fun <T> request(promise: Promise<Response<T>, APIDictionaryComponentInterface.APIDictionaryComponentError, *>,
                            transform: (T) -> Result<ParkingPrice, ParkingRequestError>)
            : Result<ParkingPrice, ParkingRequestError> {

        val result = promise.waitForResult()

        // definedApiError keeps its code through definedError, while any other error kind becomes
        // unknownError.
        if (result.error != null) {
            val error = if (result.error is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError) {
                ParkingRequestError.definedError((result.error as APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError).code)
            } else {
                ParkingRequestError.unknownError()
            }

            // isHandled, errorMessage and code are then copied from the source error, so the
            // mapped error carries the API's code even when it was built as unknownError.
            error.isHandled = result.error.isHandled
            error.errorMessage = result.error.errorMessage
            error.code = result.error.code

            return Result.error(error)
        }

        // With no error, a null value or null body gives unknownError; otherwise the body goes
        // through transform.
        return result.value?.body()?.let(transform)
                ?: Result.error(ParkingRequestError.unknownError())
    }

    override fun price(endTime: Date, vehicleId: String?): Promise<ParkingPrice, ParkingRequestError, Unit> {
        return async { promise -> runPriceRequest(this, endTime, vehicleId, promise) }
    }
}
