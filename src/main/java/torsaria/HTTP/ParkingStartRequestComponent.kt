/*
 * Starts a parking session through one of three payment paths: GarnoLor, payment card or
 * MobilePay. Each public method builds a request object from the vehicle and user coordinates, the
 * price as a JSON string and the free-time flag. It then sends that request through the API
 * component created at construction, inside an async block that returns a Promise. The shared
 * performRequest blocks on the API promise and turns its outcome into a Result of
 * ParkingStartResponse or ParkingRequestError. The MobilePay path picks both its request type and
 * its endpoint from the authorisation state.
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
import torsaria.definitions.MobilePayOrderAuthorisation
import torsaria.definitions.MobilePayParkingOrder
import torsaria.flowcomponents.ParkingStartRequestComponentProtocol
import torsaria.flowcomponents.ParkingStartResponse

/**
 * Holds no per-call state: the API component and the Gson instance are created once and reused by
 * every start method.
 */
class ParkingStartRequestComponent(apiCreator: APIDictionaryComponentCreatorInterface) : Component(), ParkingStartRequestComponentProtocol {
    private val apiComponent = apiCreator.create(true)
    /**
     * Dates inside ParkingPrice are written with this fixed pattern and a numeric zone offset, not
     * Gson's default locale format, when the price becomes priceJsonString.
     */
    private var gson : Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()

    // Waits for the API call; maps API errors to ParkingRequestError and a missing body to unknownError
    private fun <T> performRequest(promise: Promise<Response<T>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>,
                                   mapBody: (T) -> Result<ParkingStartResponse, ParkingRequestError>) : Result<ParkingStartResponse, ParkingRequestError> {
        // Blocks the current thread until the API call completes; every caller below runs this
        // inside its async block.
        val promiseResult = promise.waitForResult()
        if (promiseResult.error != null) {
            // A definedApiError keeps its code through definedError, and every other API error
            // becomes unknownError.
            val error =
                if (promiseResult.error is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError) {
                    ParkingRequestError.definedError((promiseResult.error as APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError).code)
                }
                else {
                    ParkingRequestError.unknownError()
                }
            // isHandled, errorMessage and code are copied onto whichever error was built, so even
            // an unknownError carries the API error's code and message.
            error.isHandled = promiseResult.error.isHandled
            error.errorMessage = promiseResult.error.errorMessage
            error.code = promiseResult.error.code
            return Result.error(error)
        }
        else if (promiseResult.value != null) {
            // A response that arrives with a null body does not return here; it falls through to
            // the unknownError at the end, as does a result with neither error nor value.
            val responseObject = promiseResult.value!!.body()
            if (responseObject != null) {
                // Every caller in this class passes Result.success(it), so the body is returned
                // unchanged as the ParkingStartResponse.
                return mapBody(responseObject)
            }
        }

        return Result.error(ParkingRequestError.unknownError())
    }

    override fun startParkingGarnoLor(
        cardToken: String,
        vehicleId: String,
        vehicleLocationLatitude: Double?,
        vehicleLocationLongitude: Double?,
        userLocationLatitude: Double?,
        userLocationLongitude: Double?,
        price: ParkingPrice,
        freeMinutesUsed: Boolean
    ): Promise<ParkingStartResponse, ParkingRequestError, Unit> {
        // The log line runs inside the async block here, while the other two methods log when
        // called, before the async work starts.
        return async { _ ->
            Timber.d("Starting parking in area ${price.parkingAreaId})")

            // Coordinates are sent as decimal strings, e.g. 55.5 becomes "55.5", and a null
            // coordinate stays null in the request.
            val request = ParkingStartRequest(
                cardToken = cardToken,
                vehicleId = vehicleId,
                vehicleLocationLatitude = vehicleLocationLatitude?.toString(),
                vehicleLocationLongitude = vehicleLocationLongitude?.toString(),
                userLocationLatitude = userLocationLatitude?.toString(),
                userLocationLongitude = userLocationLongitude?.toString(),
                priceJsonString = gson.toJson(price),
                isFreeParkingTimeUsed = freeMinutesUsed)

            // Uses the GarnoLor endpoint, which takes the card token but no dradaZaId.
            performRequest(apiComponent.startParkingGarnoLor(request)) {Result.success(it)}
        }
    }

    override fun startParkingPaymentCard(cardToken: String,
                                         vehicleId: String,
                                         vehicleLocationLatitude: Double?,
                                         vehicleLocationLongitude: Double?,
                                         userLocationLatitude: Double?,
                                         userLocationLongitude: Double?,
                                         price: ParkingPrice,
                                         freeMinutesUsed: Boolean,
                                         dradaZaId: Int?) : Promise<ParkingStartResponse, ParkingRequestError, Unit> {
        Timber.d("Starting parking in area ${price.parkingAreaId}")
        // Same flow as startParkingGarnoLor, except that dradaZaId is also passed, possibly as
        // null, and the card request type and endpoint are used.
        return async { _ ->
            val request = ParkingStartRequestPaymentCard(
                cardToken = cardToken,
                vehicleId = vehicleId,
                vehicleLocationLatitude = vehicleLocationLatitude.toString(),
                vehicleLocationLongitude = vehicleLocationLongitude.toString(),
                userLocationLatitude = userLocationLatitude?.toString(),
                userLocationLongitude = userLocationLongitude?.toString(),
                priceJsonString = gson.toJson(price),
                isFreeParkingTimeUsed = freeMinutesUsed,
                dradaZaId = dradaZaId)

            performRequest(apiComponent.startParkingPaymentCard(request)) {Result.success(it)}
        }
    }

    override fun startParkingMobilePay(mobilePayToken: String,
                                          orderAuthorisation: MobilePayOrderAuthorisation,
                                          vehicleId: String,
                                          vehicleLocationLatitude: Double?,
                                          vehicleLocationLongitude: Double?,
                                          userLocationLatitude: Double?,
                                          userLocationLongitude: Double?,
                                          price: ParkingPrice,
                                          freeMinutesUsed: Boolean,
                                          dradaZaID: Int?) : Promise<ParkingStartResponse, ParkingRequestError, Unit> {
        Timber.d("Starting parking in area ${price.parkingAreaId}")
        // The request type depends on the authorisation case. Authorised sends the MobilePay
        // transaction and order ids, provisional sends neither, and deferred sends nothing.
        return async { _ ->
            when (orderAuthorisation) {
                is MobilePayOrderAuthorisation.authorised -> {
                    // Both MobilePay cases need the order to be a MobilePayParkingOrder, because
                    // its sessionToken, and for authorised its id, go into the request; any other
                    // order type throws before a request is built.
                    val parkingOrder = orderAuthorisation.order as? MobilePayParkingOrder
                        ?: throw Exception("orderAuthorisation.order should be MobilePayParkingOrder")
                    // priceTotal is sent on its own as well as inside priceJsonString.
                    val request = ParkingStartRequestMobilePay(
                        sessionToken = parkingOrder.sessionToken,
                        mobilePayToken = mobilePayToken,
                        mobilePayTransactionId = orderAuthorisation.transactionId,
                        mobilePayOrderId = parkingOrder.id,

                        priceTotal = price.priceTotal,
                        vehicleId = vehicleId,
                        vehicleLocationLatitude = vehicleLocationLatitude?.toString(),
                        vehicleLocationLongitude = vehicleLocationLongitude?.toString(),
                        userLocationLatitude = userLocationLatitude?.toString(),
                        userLocationLongitude = userLocationLongitude?.toString(),
                        priceJsonString = gson.toJson(price),
                        isFreeParkingTimeUsed = freeMinutesUsed,
                        dradaZaId = dradaZaID)

                    performRequest(apiComponent.startParkingMobilePay(request)) {Result.success(it)}
                }
                is MobilePayOrderAuthorisation.provisional -> {
                    val parkingOrder = orderAuthorisation.order as? MobilePayParkingOrder
                        ?: throw Exception("orderAuthorisation.order should be MobilePayParkingOrder")

                    // Built without the transaction and order ids, and sent to the endpoint for
                    // starts without a reservation.
                    val request = ParkingStartRequestMobilePayWithoutReservation(
                        sessionToken = parkingOrder.sessionToken,
                        mobilePayToken = mobilePayToken,

                        priceTotal = price.priceTotal,
                        vehicleId = vehicleId,
                        vehicleLocationLatitude = vehicleLocationLatitude.toString(),
                        vehicleLocationLongitude = vehicleLocationLongitude.toString(),
                        userLocationLatitude = userLocationLatitude?.toString(),
                        userLocationLongitude = userLocationLongitude?.toString(),
                        priceJsonString = gson.toJson(price),
                        isFreeParkingTimeUsed = freeMinutesUsed,
                        dradaZaId = dradaZaID)

                    performRequest(apiComponent.startParkingMobilePayWithoutReservation(request)) {Result.success(it)}
                }
                // Throws inside the async block, so no API request is sent for a deferred
                // authorisation.
                MobilePayOrderAuthorisation.deferred -> throw Exception("MobilePay orderAuthorisation cannot be deferred for parking")
            }
        }
    }
}
