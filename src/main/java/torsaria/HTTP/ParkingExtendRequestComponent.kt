/*
 * Sends parking extension orders in three forms: plain, MobilePay, and MobilePay with a new
 * reservation, each returning a ParkingExtendResponse. Each public method runs its matching Async
 * method on the component's async worker. That method blocks for a device id, serializes the
 * ParkingPrice with the shared gson instance, builds the request body and hands the API promise to
 * performRequest. performRequest waits for the reply and maps it to a result or a
 * ParkingRequestError, the same way for all three forms.
 */
package torsaria.HTTP

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError
import retrofit2.Response
import timber.log.Timber
import torsaria.flowcomponents.parking.extend.ParkingExtendRequestComponentProtocol
import torsaria.flowcomponents.parking.extend.ParkingExtendResponse

class ParkingExtendRequestComponent(apiCreator: APIDictionaryComponentCreatorInterface,
                                    private val deviceIdProvider: ParkingPriceRequestComponentDeviceIdProviderProtocol,
                                    handleNetworkErrors: Boolean = true) : Component(), ParkingExtendRequestComponentProtocol {

    /**
     * handleNetworkErrors defaults to true and is passed straight to create; all three forms use
     * the one API component built here.
     */
    private val apiComponent = apiCreator.create(handleNetworkErrors)
    private var gson: Gson

    init {
        // Any Date fields of the price are written in this pattern, with Z giving a numeric zone
        // offset such as +0200, so every extension form sends dates in one format.
        gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()
    }

    override fun extendParking(parkingSessionToken: String, price: ParkingPrice): Promise<ParkingExtendResponse, ParkingRequestError, Unit>
            = async { promise -> extendParkingAsync(price, parkingSessionToken, promise) }

    override fun extendParkingMobilePay(parkingSessionToken: String, price: ParkingPrice): Promise<ParkingExtendResponse, ParkingRequestError, Unit>
            = async { promise -> extendParkingMobilePayAsync(price, parkingSessionToken, promise) }

    override fun extendParkingMobilePayNewReservation(parkingSessionToken: String, price: ParkingPrice, orderId: String, transactionId: String): Promise<ParkingExtendResponse, ParkingRequestError, Unit>
            = async { promise -> extendParkingMobilePayNewReservationAsync(price, parkingSessionToken, orderId, transactionId, promise) }

    private fun extendParkingAsync(price: ParkingPrice, parkingSessionToken: String, promise: Promise<ParkingExtendResponse, ParkingRequestError, Unit>): Result<ParkingExtendResponse, ParkingRequestError> {
        Timber.d("extending parking in area ${price.parkingAreaId}")

        // Get deviceId
        val deviceId = deviceIdProvider.deviceId().waitForResult().value ?: return error(ParkingRequestError.unknownError())

        // The whole price object becomes a JSON string that travels as one string field of the
        // request body, not as nested JSON.
        val priceJsonString = gson.toJson(price)

        val request = ParkingExtendRequest(parkingSessionToken, deviceId, priceJsonString)
        return performRequest(
                apiComponent.extendParking(request)
        ) {
            Result.success(it)
        }
    }

    private fun extendParkingMobilePayAsync(price: ParkingPrice, parkingSessionToken: String, promise: Promise<ParkingExtendResponse, ParkingRequestError, Unit>): Result<ParkingExtendResponse, ParkingRequestError> {
        Timber.d("extending parking in area ${price.parkingAreaId}")

        // Get deviceId
        val deviceId = deviceIdProvider.deviceId().waitForResult().value ?: return error(ParkingRequestError.unknownError())

        val priceJsonString = gson.toJson(price)

        // Unlike the plain form, the MobilePay body also carries price.priceTotal as a separate
        // field next to the price JSON.
        val request = ParkingExtendMobilePayRequest(parkingSessionToken, deviceId, priceJsonString, price.priceTotal)
        return performRequest(
                apiComponent.extendParkingMobilePay(request)
        ) {
            Result.success(it)
        }
    }

    private fun extendParkingMobilePayNewReservationAsync(price: ParkingPrice, parkingSessionToken: String, orderId: String, transactionId: String, promise: Promise<ParkingExtendResponse, ParkingRequestError, Unit>): Result<ParkingExtendResponse, ParkingRequestError> {
        Timber.d("extending parking in area ${price.parkingAreaId}")

        // Get deviceId
        val deviceId = deviceIdProvider.deviceId().waitForResult().value ?: return error(ParkingRequestError.unknownError())

        val priceJsonString = gson.toJson(price)

        // The new-reservation body adds the caller's orderId and transactionId alongside the price
        // JSON and price total.
        val request = ParkingExtendMobilePayNewReservationRequest(parkingSessionToken, deviceId, priceJsonString, orderId, transactionId, price.priceTotal)
        return performRequest(
                apiComponent.extendParkingMobilePayNewReservation(request)
        ) {
            Result.success(it)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> performRequest(promise: Promise<Response<T>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>, l: (response: T) -> Result<ParkingExtendResponse, ParkingRequestError>): Result<ParkingExtendResponse, ParkingRequestError> {
        // Blocks the calling Async method until the API promise settles.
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
            // The code is copied last, so the API error's code overwrites the one chosen by
            // definedError or unknownError.
            parkingRequestError.code = apiResult.error.code
            return Result.error(parkingRequestError)
        } else {
            apiResult.value?.body()?.let { return l.invoke(it) }
        }
        // No error but a null value or null body, such as an empty successful reply, falls through
        // to an unknown error.
        return Result.error(ParkingRequestError.unknownError())
    }
}
