/*
 * Starts an EV charging session for the held product and a payment authorisation, and resolves a
 * promise with an EVChargingTransaction or a TransactionError. The public startCharging hands the
 * work to a private overload. That overload picks a start request by payment type, blocks on it,
 * and routes the Result to handleSuccess, to handleError or to cancellation. handleError maps the
 * request error to a TransactionError and tracks it. It may then show the error, push a new price
 * or restart the whole flow before it rejects the promise.
 */
package torsaria.flowcomponents.ev.start

import definitions.TransactionError
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.models.stations.EVChargingStationsPriceUpdateProtocol
import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler
import app.support.TransactionErrorMapper
import app.support.toTransactionError
import torsaria.definitions.MobilePayEVChargingOrder
import torsaria.definitions.MobilePayOrder
import torsaria.definitions.MobilePayOrderAuthorisation
import torsaria.definitions.ev.EVChargingProduct
import torsaria.definitions.ev.EVChargingTransaction
import torsaria.flowcomponents.MobilePayOrderComponentProtocol
import torsaria.flowcomponents.ev.requests.EVChargingStartRequestComponentProtocol
import torsaria.flowcomponents.ev.requests.EVChargingStartRequestError
import torsaria.flowcomponents.ev.requests.EVChargingStartReservationError
import torsaria.flowcomponents.ev.requests.EVChargingStarted
import torsaria.flowcomponents.ev.tracking.EVChargingTrackingProtocol
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentMethodType

/**
 * product is declared var but is only read here; every request and the resulting transaction take
 * charger, connector and price fields from it.
 */
class EVChargingStartComponent(
    private var product: EVChargingProduct,
    private val requestComponent: EVChargingStartRequestComponentProtocol,
    private val errorHandler: ErrorHandler,
    private val trackingProvider: EVChargingTrackingProtocol,
    private val priceUpdateDelegate: EVChargingStationsPriceUpdateProtocol,
    private val mobilePayOrderComponent: MobilePayOrderComponentProtocol
) : Component(), EVChargingStartComponentProtocol, TransactionErrorMapper {

    override fun startCharging(paymentAuthorization: PaymentAuthorization): Promise<EVChargingTransaction, TransactionError, Unit> {
        val promise = Promise<EVChargingTransaction, TransactionError, Unit>()
        // The promise is returned at once; the async block runs the blocking request path, which
        // later resolves it with a value, an error or a cancel.
        async { startCharging(paymentAuthorization, promise) }
        return promise
    }

    // region Private methods
    // region Awaitable
    private fun startCharging(
        paymentAuthorization: PaymentAuthorization,
        promise: Promise<EVChargingTransaction, TransactionError, Unit>
    ) {

        // Each branch yields the awaited Result of a start request, except OKGiftCard, which
        // rejects and returns, and the MobilePay checks that throw.
        val startResult = when (paymentAuthorization) {
            is PaymentAuthorization.GarnoLor -> {
                // GarnoLor is the only payment type whose request forwards odometer and vehicle
                // from the authorisation.
                requestComponent.startCharging(
                    chargerId = product.chargerId,
                    connectorId = product.connector.id,
                    priceId = product.priceId,
                    priceVersion = product.priceVersion,
                    garnoLorToken = paymentAuthorization.paymentToken,
                    pincode = paymentAuthorization.pinCode,
                    odometer = paymentAuthorization.odometer,
                    vehicle = paymentAuthorization.vehicle,
                    dradaZaId = paymentAuthorization.dradaZaID,
                    bradaRaId = paymentAuthorization.bradaRaID,
                    paymentMethodType = paymentAuthorization.paymentMethodType
                ).waitForResult()
            }
            is PaymentAuthorization.OKGiftCard -> {
                // Gift cards are refused before any request is sent, as an
                // unsupportedPaymentMethod parking error with code 0.
                val error = TransactionError(TransactionError.Error.parking(TransactionError.ParkingError.unsupportedPaymentMethod()), 0)
                // Marked unhandled; this path consults neither the ErrorHandler nor tracking.
                error.isHandled = false
                promise.returnError(error)
                return
            }
            is PaymentAuthorization.MobilePay -> when (val auth = paymentAuthorization.orderAuthorisation) {
                is MobilePayOrderAuthorisation.authorised -> {
                    val order = auth.order
                    // The session is started with the EV order's chargingToken, so any other order
                    // type throws here and the promise is never resolved.
                    val orderEV = order as? MobilePayEVChargingOrder ?: throw Exception("MobilepayOrder must be MobilePayEVChargingOrder in EV Flow")
                    requestComponent.startChargingMobilePay(
                        orderEV.chargingToken,
                        auth.transactionId
                    ).waitForResult()
                }
                is MobilePayOrderAuthorisation.provisional -> throw Exception("MobilePayOrderAuthorization can never be provisional for EV Charging")
                // A deferred MobilePay authorisation starts like a card through its payment token,
                // with an empty pincode and no odometer or vehicle.
                MobilePayOrderAuthorisation.deferred -> requestComponent.startCharging(
                    chargerId = product.chargerId,
                    connectorId = product.connector.id,
                    priceId = product.priceId,
                    priceVersion = product.priceVersion,
                    garnoLorToken = paymentAuthorization.paymentToken,
                    pincode = "",
                    odometer = null,
                    vehicle = null,
                    dradaZaId = paymentAuthorization.dradaZaID,
                    bradaRaId = paymentAuthorization.bradaRaID,
                    paymentMethodType = paymentAuthorization.paymentMethodType
                ).waitForResult()
            }
            is PaymentAuthorization.PaymentCard -> {
                // Cards pass their pin code but, like deferred MobilePay, send no odometer or
                // vehicle.
                requestComponent.startCharging(
                    chargerId = product.chargerId,
                    connectorId = product.connector.id,
                    priceId = product.priceId,
                    priceVersion = product.priceVersion,
                    garnoLorToken = paymentAuthorization.paymentToken,
                    pincode = paymentAuthorization.pinCode,
                    odometer = null,
                    vehicle = null,
                    dradaZaId = paymentAuthorization.dradaZaID,
                    bradaRaId = paymentAuthorization.bradaRaID,
                    paymentMethodType = paymentAuthorization.paymentMethodType
                ).waitForResult()
            }
        }

        when (startResult.resultType) {

            Result.ResultType.SUCCESS -> {
                handleSuccess(
                    startResult.value,
                    product,
                    paymentAuthorization.paymentToken(),
                    paymentAuthorization.paymentMethodID(),
                    paymentAuthorization.paymentMethodType,
                    promise
                )
            }

            Result.ResultType.ERROR -> {
                handleError(startResult.error, paymentAuthorization, promise)
            }

            Result.ResultType.CANCELLED -> {
                // A cancelled request cancels the caller's promise without tracking or error
                // handling.
                promise.cancel()
            }

            else -> {}
        }
    }
    // endregion

    // region Synchronous
    private fun handleSuccess(
        startResult: EVChargingStarted,
        product: EVChargingProduct,
        paymentToken: String,
        paymentMethodId: String,
        paymentMethodType: PaymentMethodType,
        promise: Promise<EVChargingTransaction, TransactionError, Unit>
    ) {
        // Only the status and charging tokens come from the response; the station, charger, price
        // and connector come from the product, and the payment details come from the
        // authorisation.
        promise.returnValue(EVChargingTransaction(
            statusToken = startResult.statusToken,
            chargingToken = startResult.chargingToken,

            chargingStationId = product.chargingStationId,
            chargerId = product.chargerId,
            priceId = product.priceId,
            priceVersion = product.priceVersion,
            connector = product.connector,

            paymentToken = paymentToken,
            paymentMethodID = paymentMethodId,
            paymentMethodType = paymentMethodType
        ))
    }

    /**
     * Every path ends in returnError on this promise, except a dismissed-decision retry, which
     * passes the promise on to a new startCharging.
     */
    private fun handleError(error: EVChargingStartRequestError, paymentAuthorization: PaymentAuthorization, promise: Promise<EVChargingTransaction, TransactionError, Unit>) {
        // Starts from the request error's own flag; only a decision from showErrorMessage below
        // can change it.
        var handled = error.isHandled

        val transactionError: TransactionError = when (error) {
            is EVChargingStartRequestError.definedAPIError -> {
                // Defined API codes are mapped through the TransactionErrorMapper extension
                // together with the authorisation, and then given the server's message.
                val apiError = toTransactionError(paymentAuthorization, error.code)
                apiError.errorMessage = error.errorMessage
                apiError
            }
            is EVChargingStartRequestError.priceError -> {
                val priceError = TransactionError.EVChargingError.priceError(error.price)
                priceError.errorMessage = error.errorMessage
                priceError.code = error.code
                // The outer code falls back to 200152 only when the request has none: a null code
                // gives 200152, while a code of 42 stays 42.
                TransactionError(TransactionError.Error.evCharging(priceError), error.code ?: 200152).apply {
                    errorMessage = error.errorMessage
                }
            }
            is EVChargingStartRequestError.reservationRequired -> {
                when (val reservationError = error.error) {
                    is EVChargingStartReservationError.mobilePayReservationRequired -> {
                        // Blocks while a MobilePay order is built from the reservation's order ID,
                        // charging token and amount; a null value throws instead of rejecting the
                        // promise.
                        val mobilePayOrder: MobilePayOrder = mobilePayOrderComponent.preconfiguredOrder(
                            product = product,
                            mobilePayOrderId = reservationError.mobilePayOrderId,
                            purchaseToken = reservationError.chargingToken,
                            reservationAmount = reservationError.reservationAmount
                        ).waitForResult().value ?: throw Exception("Must not fail")
                        // The prepared order reaches the caller inside a reservationRequired error
                        // with a fixed code of 9999.
                        TransactionError(TransactionError.Error.paymentAuthorization(TransactionError.PaymentAuthorizationError.mobilePay(
                            error = TransactionError.MobilePayError.reservationRequired(mobilePayOrder)
                        )),
                        errorCode = 9999)
                    }
                }
            }
            is EVChargingStartRequestError.undefined, is EVChargingStartRequestError.decodingError, is EVChargingStartRequestError.malformedResponseBody -> TransactionError(
                error = TransactionError.Error.unknownError(),
                errorCode = error.code ?: -1
            )
        }

        // Tracking runs for every mapped error, including those already handled and those that go
        // on to trigger a retry.
        trackingProvider.trackChargeStartError(paymentAuthorization.paymentMethodType, transactionError)

        // Errors the request already marked handled skip the ErrorHandler and price update and go
        // straight to the promise.
        if (!handled) {
            when (val err = transactionError.error) {
                is TransactionError.Error.timeout, is TransactionError.Error.unknownError, is TransactionError.Error.definedError -> {
                    // Passes the original request error, not the mapped one; a null decision
                    // leaves handled as it was.
                    val decision = errorHandler.showErrorMessage(error).waitForResult().value
                    if (decision != null) {
                        handled = decision.handled()
                        if (decision is ErrorDecision.HandledWithDecision) {
                            // For this decision the start request is sent again
                            if (decision.errorHandlerComponentDecision is ComponentDecision.Dismissed) {
                                // A dismissed decision resends the start with the same
                                // authorisation and promise, and returning keeps this call from
                                // also rejecting it. Each further dismissal recurses again.
                                startCharging(paymentAuthorization, promise)
                                return
                            }
                        }
                    }
                }
                is TransactionError.Error.evCharging -> {
                    // Only priceError gets extra work; other EV errors reach returnError with
                    // their original handled flag.
                    when (err.error) {
                        is TransactionError.EVChargingError.priceError -> {
                            // The delegate gets the price carried by the error for this product's
                            // station, charger and connector before the error is shown.
                            priceUpdateDelegate.updatePrice(
                                product.chargingStationId,
                                product.chargerId,
                                product.connector,
                                (err.error as TransactionError.EVChargingError.priceError).price
                            )
                            // The result of this call is not used, so handled stays unchanged on
                            // this path.
                            errorHandler.showError(error)
                        }
                    }
                }
                else -> {}
            }
        }

        // Copies the possibly updated flag onto the mapped error, which was built fresh above.
        transactionError.isHandled = handled
        // Applied for every branch, so the unknownError and reservation cases also carry the
        // request error's message.
        transactionError.errorMessage = error.errorMessage

        promise.returnError(transactionError)
    }
    // endregion
    // endregion

}
