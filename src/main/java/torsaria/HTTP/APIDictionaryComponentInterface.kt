/*
 * Declares the back end's HTTP contract as calls that return promises. Every method resolves with
 * the whole Retrofit Response, so callers read the status and body() themselves. body() is null
 * for an unsuccessful status; AppServiceTimeRequestComponent turns that case into an error. The
 * third promise type is Void, so no call reports progress. washProducts and openPump are
 * overloaded. Kotlin picks the overload from the static type of the request object, and that
 * choice also fixes the response type the caller receives.
 */
package torsaria.HTTP

import dk.brarono.handleable.exception.HandleableIOException
import dk.brarono.componentkit2.Promise

import retrofit2.Response

import servertime.ServerTimeResultResponse
import torsaria.flowcomponents.MobilePayParkingOrderResponse
import torsaria.flowcomponents.ParkingStartResponse
import torsaria.flowcomponents.ParkingStopRequestResponse
import torsaria.flowcomponents.parking.extend.ParkingExtendResponse
import torsaria.flowcomponents.station.wash.http.StartWashMobilePayRequest
import torsaria.flowcomponents.station.wash.http.StartWashMobilePayResultWrapper
import torsaria.flowcomponents.station.wash.http.StartWashGarnoLorRequestV4
import torsaria.flowcomponents.station.wash.http.StartWashOKGiftCardRequestV4
import torsaria.flowcomponents.station.wash.http.StartWashPaymentCardRequest
import torsaria.flowcomponents.station.wash.http.StartWashPaymentCardResultWrapper
import torsaria.flowcomponents.station.wash.http.StartWashResultWrapperV4
import torsaria.flowcomponents.station.wash.http.StopWashRequest
import torsaria.flowcomponents.station.wash.http.StopWashResultWrapper
import torsaria.flowcomponents.station.wash.http.WashProductsRequestV3
import torsaria.flowcomponents.station.wash.http.WashProductsRequestV4
import torsaria.flowcomponents.station.wash.http.WashProductsResultWrapperV3
import torsaria.flowcomponents.station.wash.http.WashProductsResultWrapperV4
import torsaria.flowcomponents.station.wash.http.WashStatusRequest
import torsaria.flowcomponents.station.wash.http.WashStatusResultResponse
import torsaria.parking.ParkingAreaPriceRequest
import torsaria.parking.ParkingExtendPriceRequest
import torsaria.parking.ParkingExtendPriceResultResponse
import torsaria.parking.ParkingPriceRequest
import torsaria.parking.ParkingPriceResultResponse
import torsaria.parking.ParkingServerTimeResultResponse
import torsaria.pump.ClosePumpRequest
import torsaria.pump.ClosePumpResultResponse
import torsaria.pump.OpenPumpMobilePayRequest
import torsaria.pump.OpenPumpGarnoLorRequest
import torsaria.pump.OpenPumpOKGiftCardRequest
import torsaria.pump.OpenPumpPaymentCardRequest
import torsaria.pump.OpenPumpResultResponse
import torsaria.pump.OpenPumpResultResponseMobilePay
import torsaria.pump.OpenPumpResultResponsePaymentCard
import torsaria.transaction.TransactionRequest
import torsaria.transaction.TransactionResultResponse

/**
 * The back end's calls for stations, pumps, washes and parking. Each call is sent at once and its
 * promise settles with the HTTP response, or with an APIDictionaryComponentError.
 */
interface APIDictionaryComponentInterface {

    /**
     * Returns ServerTimeResultResponse, whose serverTime AppServiceTimeRequestComponent parses
     * with DateUtils2; parkingServerTime is a separate call with its own response type.
     */
    fun appServerTime(): Promise<Response<ServerTimeResultResponse>, APIDictionaryComponentError, Void>
    fun closePump(closePumpRequest: ClosePumpRequest): Promise<Response<ClosePumpResultResponse>, APIDictionaryComponentError, Void>
    /**
     * The three direct extend calls differ only in request type, and all of them answer with
     * ParkingExtendResponse.
     */
    fun extendParking(parkingExtendRequest: ParkingExtendRequest): Promise<Response<ParkingExtendResponse>, APIDictionaryComponentError, Void>
    fun extendParkingMobilePay(parkingExtendRequest: ParkingExtendMobilePayRequest): Promise<Response<ParkingExtendResponse>, APIDictionaryComponentError, Void>
    fun extendParkingMobilePayNewReservation(parkingExtendRequest: ParkingExtendMobilePayNewReservationRequest): Promise<Response<ParkingExtendResponse>, APIDictionaryComponentError, Void>
    /**
     * Both MobilePay order calls answer with MobilePayParkingOrderResponse, not with the session
     * responses that the direct start and extend calls return.
     */
    fun mobilePayOrderExtendParking(request: ParkingExtendMobilePayOrderRequest): Promise<Response<MobilePayParkingOrderResponse>, APIDictionaryComponentError, Void>
    fun mobilePayOrderStartParking(request: ParkingStartMobilePayOrderRequest): Promise<Response<MobilePayParkingOrderResponse>, APIDictionaryComponentError, Void>
    /**
     * parkingAreaPrice and parkingPrice take different request types but share
     * ParkingPriceResultResponse; parkingExtendPrice has its own result type.
     */
    fun parkingAreaPrice(parkingPriceRequest: ParkingAreaPriceRequest): Promise<Response<ParkingPriceResultResponse>, APIDictionaryComponentError, Void>
    fun parkingExtendPrice(parkingExtendPriceRequest: ParkingExtendPriceRequest): Promise<Response<ParkingExtendPriceResultResponse>, APIDictionaryComponentError, Void>
    fun parkingPrice(parkingPriceRequest: ParkingPriceRequest): Promise<Response<ParkingPriceResultResponse>, APIDictionaryComponentError, Void>
    fun parkingServerTime(): Promise<Response<ParkingServerTimeResultResponse>, APIDictionaryComponentError, Void>
    /**
     * Each of the four start calls takes its own request class per payment method, and all answer
     * with ParkingStartResponse; the GarnoLor one takes the plain ParkingStartRequest.
     */
    fun startParkingMobilePay(startParkingRequest: ParkingStartRequestMobilePay): Promise<Response<ParkingStartResponse>, APIDictionaryComponentError, Void>
    fun startParkingMobilePayWithoutReservation(startParkingRequest: ParkingStartRequestMobilePayWithoutReservation): Promise<Response<ParkingStartResponse>, APIDictionaryComponentError, Void>
    fun startParkingGarnoLor(startParkingRequest: ParkingStartRequest): Promise<Response<ParkingStartResponse>, APIDictionaryComponentError, Void>
    fun startParkingPaymentCard(startParkingRequest: ParkingStartRequestPaymentCard): Promise<Response<ParkingStartResponse>, APIDictionaryComponentError, Void>
    /**
     * The GarnoLor and OKGiftCard starts take V4 requests and share StartWashResultWrapperV4,
     * while MobilePay and payment card each get their own result wrapper.
     */
    fun startWashMobilePay(startWashRequest: StartWashMobilePayRequest): Promise<Response<StartWashMobilePayResultWrapper>, APIDictionaryComponentError, Void>
    fun startWashGarnoLor(startWashRequest: StartWashGarnoLorRequestV4): Promise<Response<StartWashResultWrapperV4>, APIDictionaryComponentError, Void>
    fun startWashOKGiftCard(startWashRequest: StartWashOKGiftCardRequestV4): Promise<Response<StartWashResultWrapperV4>, APIDictionaryComponentError, Void>
    fun startWashPaymentCard(startWashRequest: StartWashPaymentCardRequest): Promise<Response<StartWashPaymentCardResultWrapper>, APIDictionaryComponentError, Void>
    fun stopParking(stopParkingRequest: ParkingStopRequest): Promise<Response<ParkingStopRequestResponse>, APIDictionaryComponentError, Void>
    /**
     * The StopWashRequest body identifies the running wash by station, carwash, vaskLoebenr
     * transaction ID and card token, the same four fields that washStatus sends.
     */
    fun stopWash(startWashRequest: StopWashRequest): Promise<Response<StopWashResultWrapper>, APIDictionaryComponentError, Void>
    fun transaction(transactionRequest: TransactionRequest): Promise<Response<TransactionResultResponse>, APIDictionaryComponentError, Void>
    fun washStatus(washStatusRequest: WashStatusRequest): Promise<Response<WashStatusResultResponse>, APIDictionaryComponentError, Void>
    /**
     * The V3 and V4 requests carry the same three JSON fields, so which overload runs depends only
     * on the request class the caller builds; each returns its own wrapper version.
     */
    fun washProducts(washProductsRequest: WashProductsRequestV3): Promise<Response<WashProductsResultWrapperV3>, APIDictionaryComponentError, Void>
    fun washProducts(washProductsRequest: WashProductsRequestV4): Promise<Response<WashProductsResultWrapperV4>, APIDictionaryComponentError, Void>
    /**
     * Overloaded by request class: GarnoLor and OKGiftCard share OpenPumpResultResponse, while
     * MobilePay and payment card get their own response types, so a caller must build the matching
     * request to get the matching result.
     */
    fun openPump(openPumpRequest: OpenPumpGarnoLorRequest): Promise<Response<OpenPumpResultResponse>, APIDictionaryComponentError, Void>
    fun openPump(openPumpRequest: OpenPumpMobilePayRequest): Promise<Response<OpenPumpResultResponseMobilePay>, APIDictionaryComponentError, Void>
    fun openPump(openPumpRequest: OpenPumpOKGiftCardRequest): Promise<Response<OpenPumpResultResponse>, APIDictionaryComponentError, Void>
    fun openPump(openPumpRequest: OpenPumpPaymentCardRequest): Promise<Response<OpenPumpResultResponsePaymentCard>, APIDictionaryComponentError, Void>

    /**
     * Why a call failed. definedApiError carries the back end's error code in code. An
     * IOException, because the network interceptors throw it through OkHttp.
     */
    sealed class APIDictionaryComponentError : HandleableIOException() {

        // The sealed hierarchy lets a when over the error be exhaustive; these seven subclasses
        // carry no data and can only be told apart by class.
        class unknownError : APIDictionaryComponentError()
        class apiError : APIDictionaryComponentError()
        class notModified : APIDictionaryComponentError()
        class deserializationError : APIDictionaryComponentError()
        class networkError : APIDictionaryComponentError()
        class notConnectedToInternet : APIDictionaryComponentError()
        class noCertificateTransparencyError : APIDictionaryComponentError()

        // code is a constructor parameter, not a property; init copies it into the inherited code
        // field, so readers take it from the base exception.
        class definedApiError(code: Int) : APIDictionaryComponentError() {
            init {
                this.code = code
            }
        }

        // Carries an untyped payload that callers must cast; unlike definedApiError, it sets no
        // code.
        class definedApiErrorWithData(val data: Any?) : APIDictionaryComponentError()
    }
}
