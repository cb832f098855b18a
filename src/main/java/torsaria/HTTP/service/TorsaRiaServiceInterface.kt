/*
 * Declares, as a Retrofit service interface, the remote endpoints for fuel pumps, fuel receipts,
 * parking and car wash. Each method names one path relative to the base URL configured on the
 * Retrofit instance and sends its argument as the serialized request body. Each method returns an
 * unexecuted Call, which the caller runs with execute or enqueue. Several Kotlin overloads share a
 * name and differ only by argument type, and some share one path, so the request class alone
 * decides what body goes out. A Call runs once, so each retry or repeat needs a new one.
 */
package torsaria.HTTP.service

import servertime.ServerTimeResultResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import torsaria.HTTP.ParkingExtendMobilePayNewReservationRequest
import torsaria.HTTP.ParkingExtendMobilePayOrderRequest
import torsaria.HTTP.ParkingExtendMobilePayRequest
import torsaria.HTTP.ParkingExtendRequest
import torsaria.HTTP.ParkingStartMobilePayOrderRequest
import torsaria.HTTP.ParkingStartRequest
import torsaria.HTTP.ParkingStartRequestMobilePay
import torsaria.HTTP.ParkingStartRequestMobilePayWithoutReservation
import torsaria.HTTP.ParkingStartRequestPaymentCard
import torsaria.HTTP.ParkingStopRequest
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

interface TorsaRiaServiceInterface
{
    // Repeating this request means calling the method again, since one Call object can be executed
    // only once.
    @POST("PollForTankningKvitteringV2")
    fun transaction(@Body transactionRequest: TransactionRequest): Call<TransactionResultResponse>

    // The four openPump overloads are chosen at compile time by the argument's static type, and
    // each fixes both the path and the response class.
    @POST("AabnStanderMobilePayV2")
    fun openPump(@Body openPumpRequest: OpenPumpMobilePayRequest): Call<OpenPumpResultResponseMobilePay>

    // This overload and the next post to the same path and decode into the same response; only the
    // body class, and so its serialized fields, differs.
    @POST("AabnStanderV3")
    fun openPump(@Body openPumpRequest: OpenPumpGarnoLorRequest): Call<OpenPumpResultResponse>

    @POST("AabnStanderV3")
    fun openPump(@Body openPumpRequest: OpenPumpOKGiftCardRequest): Call<OpenPumpResultResponse>

    @POST("AabnStanderBetalingskort")
    fun openPump(@Body openPumpRequest: OpenPumpPaymentCardRequest): Call<OpenPumpResultResponsePaymentCard>

    @POST("AnnullerAabnStanderV3")
    fun closePump(@Body closePumpRequest: ClosePumpRequest): Call<ClosePumpResultResponse>

    // parkingPrice and parkingAreaPrice share this path and response class, so the server tells
    // the two apart only by the body fields.
    @POST("BeregnParkeringPris")
    fun parkingPrice(@Body parkingPriceRequest: ParkingPriceRequest): Call<ParkingPriceResultResponse>

    // The body is decoded into ParkingStopRequestResponse, the same type the hardcoded stop
    // component produces.
    @POST("AfslutParkering")
    fun stopParking(@Body parkingStopRequest: ParkingStopRequest): Call<ParkingStopRequestResponse>

    @POST("BeregnParkeringPris")
    fun parkingAreaPrice(@Body parkingAreaPriceRequest: ParkingAreaPriceRequest): Call<ParkingPriceResultResponse>

    // With no @Body on a POST, Retrofit sends an empty request body.
    @POST("HentParkeringServiceTid")
    fun parkingServerTime(): Call<ParkingServerTimeResultResponse>

    // Unlike the other parking price calls, this path has its own response class.
    @POST("BeregnParkeringNySluttidPris")
    fun parkingExtendPrice(@Body parkingExtendPriceRequest: ParkingExtendPriceRequest): Call<ParkingExtendPriceResultResponse>

    // The only GET here. Its result is deserialized straight into ServerTimeResultResponse rather than a result
    // wrapper.
    @GET("HentAppServiceTid")
    fun appServerTime(): Call<ServerTimeResultResponse>

    // The V3 and V4 overloads use separate paths and result wrappers, so the request class picked
    // decides which list version comes back.
    @POST("HentVaskehalVaskeproduktListeV3")
    fun washProducts(@Body washProductsRequest: WashProductsRequestV3): Call<WashProductsResultWrapperV3>

    @POST("HentVaskehalVaskeproduktListeV4")
    fun washProducts(@Body washProductsRequest: WashProductsRequestV4): Call<WashProductsResultWrapperV4>

    // The two V4 startWash overloads share one path and result wrapper; only the request body
    // class differs.
    @POST("StartVaskehalOkKortV4")
    fun startWash(@Body startWashRequest: StartWashGarnoLorRequestV4): Call<StartWashResultWrapperV4>

    @POST("StartVaskehalOkKortV4")
    fun startWash(@Body startWashRequest: StartWashOKGiftCardRequestV4): Call<StartWashResultWrapperV4>

    // Together with the payment-card overload below, the four startWash overloads yield three
    // distinct result wrapper types that callers must handle.
    @POST("StartVaskehalMobilePayV2")
    fun startWash(@Body startWashRequest: StartWashMobilePayRequest): Call<StartWashMobilePayResultWrapper>

    @POST("StartVaskehalBetalingskortV2")
    fun startWash(@Body startWashRequest: StartWashPaymentCardRequest): Call<StartWashPaymentCardResultWrapper>

    @POST("StopVaskehal")
    fun stopWash(@Body startWashRequest: StopWashRequest): Call<StopWashResultWrapper>

    // The four parking starts differ by path and body class but all decode into
    // ParkingStartResponse, so response handling can be shared across payment methods.
    @POST("StartParkeringOkKort")
    fun startParking(@Body parkingStartRequest: ParkingStartRequest): Call<ParkingStartResponse>

    @POST("StartParkeringMobilePay")
    fun startParkingMobilePay(@Body parkingStartRequest: ParkingStartRequestMobilePay): Call<ParkingStartResponse>

    @POST("StartParkeringMobilePayUdenReservation")
    fun startParkingMobilePayWithoutReservation(@Body parkingStartRequest: ParkingStartRequestMobilePayWithoutReservation): Call<ParkingStartResponse>

    @POST("StartParkeringBetalingskort")
    fun startParkingPaymentCard(@Body parkingStartRequest: ParkingStartRequestPaymentCard): Call<ParkingStartResponse>

    // The three extend calls below likewise all decode into ParkingExtendResponse.
    @POST("OpdaterParkeringSluttid")
    fun extendParking(@Body parkingExtendRequest: ParkingExtendRequest): Call<ParkingExtendResponse>

    @POST("OpdaterParkeringSluttidMobilePayNyReservation")
    fun extendParkingMobilePayNewReservation(@Body parkingExtendRequest: ParkingExtendMobilePayNewReservationRequest): Call<ParkingExtendResponse>

    @POST("OpdaterParkeringSluttidMobilePayV2")
    fun extendParkingMobilePay(@Body parkingExtendRequest: ParkingExtendMobilePayRequest): Call<ParkingExtendResponse>

    // This call and the next both return MobilePayParkingOrderResponse, one for extending and one
    // for starting.
    @POST("InitierOpdaterParkeringSluttidMobilePay")
    fun mobilePayParkingExtendOrder(@Body orderRequest: ParkingExtendMobilePayOrderRequest): Call<MobilePayParkingOrderResponse>

    @POST("InitierMobilePayParkering")
    fun mobilePayParkingStartOrder(@Body orderRequest: ParkingStartMobilePayOrderRequest): Call<MobilePayParkingOrderResponse>

    // A status check needs a new Call each time it is repeated, like every other method here.
    @POST("HentVaskehalStatus")
    fun washStatus(@Body washStatusRequest: WashStatusRequest): Call<WashStatusResultResponse>
}
