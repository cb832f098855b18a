/*
 * Starts EV charging sessions through a network service and reports each outcome through a
 * promise. Both public entry points create a promise, return it at once and do the work inside an
 * async block, where a request goes through the service and its Result is passed to handleResult.
 * handleResult is the single place that turns server answers and API errors into either an
 * EVChargingStarted value or an EVChargingStartRequestError. Before sending, startCharging waits
 * for the public device id and the app type, then maps the payment method and app kind to fixed
 * strings with the requestFormat helpers.
 */
package dk.brarono.okbilistkit.components.models.ev_charging

import app.bootstrap.AppTypeProvider as AppTypeComponentProtocol
import app.devicecache.PublicDeviceIdProvider as PublicDeviceIdComponent
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.componentkit2.Result.ResultType
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.EVPrice
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStartResponse.EVChargingStartResponseMobilePayReservationRequired
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStartResponse.EVChargingStartResponseSuccess
import dk.brarono.okbilistkit.components.models.ev_charging.network.EVEndpointWrapper
import dk.brarono.okbilistkit.entities.ev.EVChargingAppError
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.RetroPromise
import dk.brarono.sharedapplication.AppKind
import logging.log
import logging.loge
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiErrorWithData
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError.deserializationError
import torsaria.flowcomponents.ev.requests.EVChargingStartRequestComponentProtocol
import torsaria.flowcomponents.ev.requests.EVChargingStartRequestError
import torsaria.flowcomponents.ev.requests.EVChargingStartReservationError
import torsaria.flowcomponents.ev.requests.EVChargingStarted
import torsaria.flowcomponents.station.pump.PaymentMethodType

class EVChargingStartRequestComponent(
    private val deviceIdProvider: PublicDeviceIdComponent,
    private val appConfigurationComponent: AppTypeComponentProtocol,
    private val service: EVEndpointWrapper
) : ApiComponent(), EVChargingStartRequestComponentProtocol {

    /**
     * Maps the three result types onto the promise, and every branch ends in exactly one
     * returnValue or returnError call. A success response whose result is OKResult.failed is still
     * reported as a malformedResponseBody error, not as a value.
     */
    private fun handleResult(
        result: Result<EVChargingStartResponse, APIDictionaryComponentError>,
        promise: Promise<EVChargingStarted, EVChargingStartRequestError, Unit>
    ) {
        when (result.resultType) {
            ResultType.SUCCESS -> {
                // A successful HTTP answer has two body shapes: a started session, or a MobilePay
                // reservation demand. The reservation demand is turned into an error that carries
                // the charging token, MobilePay order id and reservation amount.
                when (val responseBody = result.value) {
                    is EVChargingStartResponseSuccess -> when (responseBody.result) {
                        OKResult.success -> {
                            loge("success: $responseBody")
                            // Only the two tokens from the body are passed on to the caller.
                            promise.returnValue(
                                EVChargingStarted(
                                    statusToken = responseBody.statusToken,
                                    chargingToken = responseBody.chargingToken
                                )
                            )
                        }
                        OKResult.failed -> {
                            promise.returnError(
                                EVChargingStartRequestError.malformedResponseBody().apply {
                                    isHandled = false
                                    errorMessage = EVChargingAppError.malformedResponseBody.message
                                }
                            )
                        }
                    }

                    is EVChargingStartResponseMobilePayReservationRequired -> {
                        log("[ERROR] Mobilepay Reservation Required")
                        val reservationError = EVChargingStartReservationError.mobilePayReservationRequired(
                            responseBody.chargingToken,
                            responseBody.mobilePayOrderId,
                            responseBody.reservationAmount
                        ).apply {
                            isHandled = false
                        }
                        promise.returnError(EVChargingStartRequestError.reservationRequired(reservationError))
                    }

                }
            }

            ResultType.ERROR -> {
                // Error kinds are checked in order. definedApiError keeps its code and message,
                // and a deserialization failure becomes malformedResponseBody with the parser's
                // message.
                when (val error = result.error) {
                    is definedApiError -> {
                        promise.returnError(
                            EVChargingStartRequestError.definedAPIError(error.code).apply {
                                errorMessage = error.errorMessage
                            }
                        )
                    }
                    is deserializationError -> {
                        promise.returnError(
                            EVChargingStartRequestError.malformedResponseBody().apply {
                                isHandled = false
                                errorMessage = error.errorMessage
                            }
                        )
                    }
                    is definedApiErrorWithData -> {
                        // Only an EVPrice payload is kept, as a priceError that also carries the
                        // code and message. Any other payload is dropped, and an undefined error
                        // copies the code, isHandled and message instead.
                        when (val data = error.data) {
                            is EVPrice -> {
                                promise.returnError(
                                    EVChargingStartRequestError.priceError(data).apply {
                                        code = error.code
                                        errorMessage = error.errorMessage
                                        isHandled = false
                                    }
                                )
                            }
                            else -> {
                                promise.returnError(
                                    EVChargingStartRequestError.undefined().apply {
                                        code = error.code
                                        isHandled = error.isHandled
                                        errorMessage = error.errorMessage
                                    }
                                )
                            }
                        }
                    }
                    else -> {
                        // This covers every other error kind, with the same field copying as the
                        // data fallback above.
                        promise.returnError(
                            EVChargingStartRequestError.undefined().apply {
                                code = error.code
                                isHandled = error.isHandled
                                errorMessage = error.errorMessage
                            }
                        )
                    }
                }
            }

            // A cancelled request becomes an undefined error with no code or message set here.
            ResultType.CANCELLED -> {
                promise.returnError(EVChargingStartRequestError.undefined())
            }
        }
    }

    /**
     * Returns the promise before any network work runs, and handleResult resolves it later from
     * the async block.
     */
    override fun startCharging(
        chargerId: EVIdentifier,
        connectorId: Int,
        priceId: Int,
        priceVersion: String,
        garnoLorToken: String,
        pincode: String,
        odometer: Int?,
        vehicle: String?,
        dradaZaId: Int?,
        bradaRaId: Int?,
        paymentMethodType: PaymentMethodType
    ): Promise<EVChargingStarted, EVChargingStartRequestError, Unit> {
        val promise = Promise<EVChargingStarted, EVChargingStartRequestError, Unit>()

        async {

            // An empty pincode is sent as null
            val safePincode = if (pincode == "") null else pincode

            log("")

            // waitForResult blocks the async block until the device id arrives. A null value
            // throws AssertionError instead of resolving the promise here.
            val publicDeviceId = deviceIdProvider.publicDeviceId.waitForResult().value
                ?: throw AssertionError("Getting publicDeviceId should never fail")

            val appType = appConfigurationComponent.fetchAppType().waitForResult().value
                ?: throw AssertionError("Getting appConfig should never fail")

            // The arguments are positional, so their order must match the EVChargingStartRequest
            // constructor. For example, a MobilePay payment from the business app sends
            // "MobilePay" and "ErhvervApp" in the two mapped slots.
            val request = EVChargingStartRequest(
                publicDeviceId,
                chargerId.value,
                connectorId,
                priceId,
                priceVersion,
                garnoLorToken,
                requestFormat(paymentMethodType),
                requestFormat(appType),
                safePincode,
                odometer,
                vehicle,
                dradaZaId,
                bradaRaId
            )

            // request wraps the service call into a Result, which handleResult maps onto the
            // promise.
            handleResult(request(service.startEVCharging(request)), promise)

        }

        return promise
    }

    /**
     * Sends only the charging token and MobilePay transaction id. Unlike startCharging, it fetches
     * no device id or app type, and its answer goes through the same handleResult mapping.
     */
    override fun startChargingMobilePay(
        chargingToken: String,
        mobilePayTransactionId: String
    ): Promise<EVChargingStarted, EVChargingStartRequestError, Unit> {
        val promise = Promise<EVChargingStarted, EVChargingStartRequestError, Unit>()

        async {
            startChargingMobilePayRequest(chargingToken, mobilePayTransactionId, promise)
        }

        return promise
    }

    private fun startChargingMobilePayRequest(
        chargingToken: String,
        mobilePayTransactionId: String,
        promise: Promise<EVChargingStarted, EVChargingStartRequestError, Unit>
    ) {
        // A reservation demand in this answer is reported the same way as in startCharging.
        handleResult(
            request(
                service.startEVChargingMobilePay(
                    EVChargingStartRequestMobilePay(
                        chargingToken = chargingToken,
                        mobilePayTransactionId = mobilePayTransactionId
                    )
                )
            ),
            promise
        )
    }

    /**
     * All three endpoints answer with EVChargingStartResponse, so handleResult can map the result
     * of any of them.
     */
    interface EVChargingStartCharging {
        fun startEVCharging(request: EVChargingStartRequest): RetroPromise<EVChargingStartResponse>
        fun startFreeEVCharging(request: FreeEVChargingStartRequest): RetroPromise<EVChargingStartResponse>
        fun startEVChargingMobilePay(request: EVChargingStartRequestMobilePay): RetroPromise<EVChargingStartResponse>
    }

}

/**
 * Maps the payment method to the string the server expects. The when covers every listed subtype,
 * so a new subtype must be given a string here before the code compiles. A PaymentCard, for
 * example, is sent as "Dankort".
 */
private fun requestFormat(paymentMethodType: PaymentMethodType): String = when (paymentMethodType) {
    is PaymentMethodType.GarnoLor -> "OKKort"
    is PaymentMethodType.MobilePay -> "MobilePay"
    is PaymentMethodType.PaymentCard -> "Dankort"
}

/**
 * Maps the app kind to the app-type string in the request, so a consumer app sends "PrivatApp".
 */
private fun requestFormat(appKind: AppKind) = when (appKind) {
    AppKind.business -> "ErhvervApp"
    AppKind.consumer -> "PrivatApp"
}
