/*
 * Exposes the TorsaRia service as an APIDictionaryComponentInterface, so callers get every pump,
 * wash, parking, transaction and server-time call back as a RetroPromise. Each override passes its
 * argument unchanged to one service method and hands the return value to wrap. The class therefore
 * keeps no state and needs no call order. Several interface methods share one service name and
 * differ only by request type, which Kotlin resolves at compile time. A few interface methods
 * forward to a service method with a different name.
 */
package dk.brarono.okbilistkit.network

import dk.brarono.okbilistkit.network.RetroPromise.Companion.wrap

import servertime.ServerTimeResultResponse

import torsaria.HTTP.APIDictionaryComponentInterface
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
import torsaria.HTTP.service.TorsaRiaServiceInterface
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
 * Adapts each TorsaRiaServiceInterface call to APIDictionaryComponentInterface by passing
 * the service's return value through RetroPromise.wrap. No logic is added here, so request
 * contents and error handling belong to the service or to wrap. A new interface method needs a
 * matching service method here.
 */
class TransactionServiceWrapper(private val service: TorsaRiaServiceInterface) : APIDictionaryComponentInterface {

    /**
     * Takes no request, and its response type ServerTimeResultResponse differs from the
     * ParkingServerTimeResultResponse returned by parkingServerTime below.
     */
    override fun appServerTime(): RetroPromise<ServerTimeResultResponse> = wrap(service.appServerTime())

    /**
     * One close method serves every pump request here, unlike openPump below, which has one
     * overload per request type.
     */
    override fun closePump(closePumpRequest: ClosePumpRequest): RetroPromise<ClosePumpResultResponse> = wrap(service.closePump(closePumpRequest))

    /**
     * All three extend methods return the same ParkingExtendResponse. Only the request type and
     * the target service method differ.
     */
    override fun extendParking(parkingExtendRequest: ParkingExtendRequest): RetroPromise<ParkingExtendResponse> = wrap(service.extendParking(parkingExtendRequest))
    override fun extendParkingMobilePay(parkingExtendRequest: ParkingExtendMobilePayRequest): RetroPromise<ParkingExtendResponse> = wrap(service.extendParkingMobilePay(parkingExtendRequest))
    override fun extendParkingMobilePayNewReservation(parkingExtendRequest: ParkingExtendMobilePayNewReservationRequest): RetroPromise<ParkingExtendResponse> = wrap(service.extendParkingMobilePayNewReservation(parkingExtendRequest))

    /**
     * Interface and service names differ here: mobilePayOrderExtendParking forwards to
     * mobilePayParkingExtendOrder, and the next line pairs mobilePayOrderStartParking with
     * mobilePayParkingStartOrder. Both yield MobilePayParkingOrderResponse.
     */
    override fun mobilePayOrderExtendParking(request: ParkingExtendMobilePayOrderRequest): RetroPromise<MobilePayParkingOrderResponse> = wrap(service.mobilePayParkingExtendOrder(request))
    override fun mobilePayOrderStartParking(request: ParkingStartMobilePayOrderRequest): RetroPromise<MobilePayParkingOrderResponse> = wrap(service.mobilePayParkingStartOrder(request))

    /**
     * Area pricing and parkingPrice take different request types but both resolve to
     * ParkingPriceResultResponse.
     */
    override fun parkingAreaPrice(parkingPriceRequest: ParkingAreaPriceRequest): RetroPromise<ParkingPriceResultResponse> = wrap(service.parkingAreaPrice(parkingPriceRequest))

    /**
     * Extension pricing has its own response type, ParkingExtendPriceResultResponse, separate from
     * the start price response.
     */
    override fun parkingExtendPrice(parkingExtendPriceRequest: ParkingExtendPriceRequest): RetroPromise<ParkingExtendPriceResultResponse> = wrap(service.parkingExtendPrice(parkingExtendPriceRequest))
    override fun parkingPrice(parkingPriceRequest: ParkingPriceRequest): RetroPromise<ParkingPriceResultResponse> = wrap(service.parkingPrice(parkingPriceRequest))
    override fun parkingServerTime(): RetroPromise<ParkingServerTimeResultResponse> = wrap(service.parkingServerTime())

    /**
     * All four start-parking variants return ParkingStartResponse; they differ only in request
     * type and target service method.
     */
    override fun startParkingMobilePay(startParkingRequest: ParkingStartRequestMobilePay): RetroPromise<ParkingStartResponse> = wrap(service.startParkingMobilePay(startParkingRequest))
    override fun startParkingMobilePayWithoutReservation(startParkingRequest: ParkingStartRequestMobilePayWithoutReservation): RetroPromise<ParkingStartResponse> = wrap(service.startParkingMobilePayWithoutReservation(startParkingRequest))
    /**
     * The GarnoLor variant forwards a plain ParkingStartRequest to the generically named
     * service.startParking, so that service method serves this payment kind.
     */
    override fun startParkingGarnoLor(startParkingRequest: ParkingStartRequest): RetroPromise<ParkingStartResponse> = wrap(service.startParking(startParkingRequest))
    override fun startParkingPaymentCard(startParkingRequest: ParkingStartRequestPaymentCard): RetroPromise<ParkingStartResponse> = wrap(service.startParkingPaymentCard(startParkingRequest))

    /**
     * All four start-wash methods call service.startWash, and the overload is picked at compile
     * time from the request's declared type. For example, a StartWashMobilePayRequest selects the
     * overload returning StartWashMobilePayResultWrapper. Changing a parameter type here changes
     * which service overload is called without any other visible change.
     */
    override fun startWashMobilePay(startWashRequest: StartWashMobilePayRequest): RetroPromise<StartWashMobilePayResultWrapper> = wrap(service.startWash(startWashRequest))
    /**
     * GarnoLor and OKGiftCard both use V4 requests and share StartWashResultWrapperV4, so two
     * service overloads yield one result type.
     */
    override fun startWashGarnoLor(startWashRequest: StartWashGarnoLorRequestV4): RetroPromise<StartWashResultWrapperV4> = wrap(service.startWash(startWashRequest))
    override fun startWashOKGiftCard(startWashRequest: StartWashOKGiftCardRequestV4): RetroPromise<StartWashResultWrapperV4> = wrap(service.startWash(startWashRequest))
    /**
     * Payment card washes get their own result wrapper, StartWashPaymentCardResultWrapper.
     */
    override fun startWashPaymentCard(startWashRequest: StartWashPaymentCardRequest): RetroPromise<StartWashPaymentCardResultWrapper> = wrap(service.startWash(startWashRequest))

    /**
     * Parking is stopped through a single request type, with no per-payment variant as there is
     * for starting.
     */
    override fun stopParking(stopParkingRequest: ParkingStopRequest): RetroPromise<ParkingStopRequestResponse> = wrap(service.stopParking(stopParkingRequest))
    /**
     * This class has one request type for stopping a wash, against four for starting one.
     */
    override fun stopWash(startWashRequest: StopWashRequest): RetroPromise<StopWashResultWrapper> = wrap(service.stopWash(startWashRequest))

    /**
     * TransactionRequest and TransactionResultResponse come from the transaction package rather
     * than the pump, wash or parking ones.
     */
    override fun transaction(transactionRequest: TransactionRequest): RetroPromise<TransactionResultResponse> = wrap(service.transaction(transactionRequest))

    /**
     * The wash status result is a plain WashStatusResultResponse, not a versioned wrapper like the
     * product lists below.
     */
    override fun washStatus(washStatusRequest: WashStatusRequest): RetroPromise<WashStatusResultResponse> = wrap(service.washStatus(washStatusRequest))

    /**
     * Two washProducts overloads coexist: a V3 request yields WashProductsResultWrapperV3 and a V4
     * request yields WashProductsResultWrapperV4. Each forwards to the matching service overload.
     */
    override fun washProducts(washProductsRequest: WashProductsRequestV3): RetroPromise<WashProductsResultWrapperV3> = wrap(service.washProducts(washProductsRequest))
    override fun washProducts(washProductsRequest: WashProductsRequestV4): RetroPromise<WashProductsResultWrapperV4> = wrap(service.washProducts(washProductsRequest))

    /**
     * openPump has four overloads chosen by request type. GarnoLor and OKGiftCard requests both
     * give OpenPumpResultResponse, MobilePay gives OpenPumpResultResponseMobilePay and payment
     * card gives OpenPumpResultResponsePaymentCard. The result type a caller receives therefore
     * depends on which request it builds.
     */
    override fun openPump(openPumpRequest: OpenPumpGarnoLorRequest): RetroPromise<OpenPumpResultResponse> = wrap(service.openPump(openPumpRequest))
    override fun openPump(openPumpRequest: OpenPumpMobilePayRequest): RetroPromise<OpenPumpResultResponseMobilePay> = wrap(service.openPump(openPumpRequest))
    override fun openPump(openPumpRequest: OpenPumpOKGiftCardRequest): RetroPromise<OpenPumpResultResponse> = wrap(service.openPump(openPumpRequest))
    override fun openPump(openPumpRequest: OpenPumpPaymentCardRequest): RetroPromise<OpenPumpResultResponsePaymentCard> = wrap(service.openPump(openPumpRequest))

}
