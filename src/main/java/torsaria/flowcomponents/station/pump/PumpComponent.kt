/*
 * Opens a fuel pump for a payment authorisation and turns the station's reply into a
 * StationTransaction. openPump creates a promise and runs openPumpRequest through async. That
 * method picks the openPump request overload that fits the authorisation kind and blocks for its
 * result. It then either maps a failure to a TransactionError or builds an available or
 * unavailable transaction. Failures go to the tracking provider; unhandled timeouts and defined
 * errors also go to the error handler, whose Dismissed decision restarts the whole request with
 * the same promise.
 */
package torsaria.flowcomponents.station.pump

import definitions.TransactionError
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler
import java.util.Date
import app.support.TransactionErrorMapper
import app.support.toTransactionError
import torsaria.PumpTrackingProviderInterface
import torsaria.definitions.MobilePayOrderAuthorisation
import torsaria.definitions.ProductType
import torsaria.definitions.StationTransaction

/**
 * Bound to one transaction, station and pump; each openPump call sends one or more open requests
 * through requestComponent for that same pump.
 */
class PumpComponent (
    private val transactionID:String,
    private val stationID:Int,
    private val pumpID:Int,
    private val requestComponent: PumpRequestComponentInterface,
    private val errorHandler:ErrorHandler,
    private val pumpTrackingProvider:PumpTrackingProviderInterface) : Component(), PumpComponentInterface, TransactionErrorMapper {

    /**
     * Completes the promise with returnValue or returnError, or passes it to a recursive retry and
     * returns without completing it here.
     */
    private fun openPumpRequest(
        paymentAuthorisation: PaymentAuthorization,
        promise: Promise<StationTransaction, TransactionError, Unit>
    ) {

        // Every branch below sets these; they are later read for tracking and for the built
        // transaction. The non-authorised MobilePay case throws before any read.
        lateinit var paymentToken:String
        var paymentMethodID = ""
        lateinit var paymentMethodType:PaymentMethodType
        val openPumpResult:Result<OpenPumpResponse, PumpRequestError>

        when (paymentAuthorisation) {
            is PaymentAuthorization.GarnoLor -> {
                paymentToken = paymentAuthorisation.paymentToken
                paymentMethodID = paymentAuthorisation.paymentMethodID
                paymentMethodType = PaymentMethodType.GarnoLor(paymentAuthorisation.garnoLorType)

                // Only the GarnoLor path sends odometer and vehicle.
                openPumpResult =
                    requestComponent.openPump(
                        stationID,
                        pumpID,
                        paymentToken,
                        paymentAuthorisation.pinCode,
                        paymentAuthorisation.odometer,
                        paymentAuthorisation.vehicle,
                        paymentAuthorisation.dradaZaID
                    )
                        .waitForResult()
            }
            is PaymentAuthorization.OKGiftCard -> {
                paymentToken = paymentAuthorisation.paymentToken
                paymentMethodID = paymentAuthorisation.paymentMethodID
                // Gift cards are recorded with the GarnoLor method type and open the pump without
                // pin, odometer or vehicle.
                paymentMethodType = PaymentMethodType.GarnoLor(paymentAuthorisation.garnoLorType)

                openPumpResult =
                    requestComponent.openPump(
                        stationID,
                        pumpID,
                        paymentToken,
                        paymentAuthorisation.dradaZaID
                    )
                        .waitForResult()
            }
            is PaymentAuthorization.MobilePay -> {
                // Only an authorised MobilePay order opens the pump; any other order authorisation
                // state throws instead of sending a request.
                when(val orderAuthorisation = paymentAuthorisation.orderAuthorisation) {
                    is MobilePayOrderAuthorisation.authorised -> {
                        paymentToken = paymentAuthorisation.paymentToken
                        paymentMethodID = paymentAuthorisation.paymentMethodID
                        paymentMethodType = PaymentMethodType.MobilePay()

                        // Unlike the other paths, MobilePay passes the authorised order's id and
                        // transactionId rather than a pin code.
                        openPumpResult =
                            requestComponent.openPump(
                                stationID,
                                pumpID,
                                paymentAuthorisation.paymentToken,
                                orderAuthorisation.order.id,
                                orderAuthorisation.transactionId,
                                paymentAuthorisation.dradaZaID,
                                paymentAuthorisation.bradaRaID
                            )
                                .waitForResult()
                    }
                    else -> throw Exception("Should never happen")
                }
            }
            is PaymentAuthorization.PaymentCard -> {
                // Cards send a pin code but, unlike GarnoLor, no odometer or vehicle.
                paymentToken = paymentAuthorisation.paymentToken
                paymentMethodID = paymentAuthorisation.paymentMethodID
                paymentMethodType = PaymentMethodType.PaymentCard(paymentAuthorisation.paymentCardType)

                openPumpResult =
                    requestComponent.openPump(
                        stationID,
                        pumpID,
                        paymentToken,
                        paymentAuthorisation.pinCode,
                        paymentAuthorisation.dradaZaID,
                        paymentAuthorisation.bradaRaID
                    )
                        .waitForResult()
            }
        }

        // A failed request is dealt with entirely inside this block, which returns on every path,
        // so the value is read only when error is null.
        val error = openPumpResult.error

        if (error != null) {
            // Starts from the request's own handled flag; the error handler's decision may
            // overwrite it further down.
            var isHandledError = error.isHandled

            // Defined errors are mapped from their code together with the authorisation; unknown
            // request errors become a generic unknown TransactionError.
            val transactionError = when (error) {
                is PumpRequestError.definedError -> {
                    toTransactionError(
                        authorization = paymentAuthorisation,
                        errorCode = error.code
                    )
                }
                is PumpRequestError.unknownError -> TransactionError.createUnknownError()
            }

            // This is tracked before the error handler runs, so every failed attempt is recorded,
            // including attempts that are later retried.
            pumpTrackingProvider.trackPumpOpenError(stationID, pumpID, paymentMethodType, transactionError)

            /**
             * Only unhandled timeouts and defined errors are passed on to the error handler
             */
            if (!isHandledError) {
                val transactionErrorType = transactionError.error
                // Any other error kind skips the handler and keeps the request's own handled flag.
                if (
                    transactionErrorType is TransactionError.Error.timeout ||
                    transactionErrorType is TransactionError.Error.definedError
                ) {
                    // The handler receives the raw PumpRequestError; a null decision leaves
                    // isHandledError unchanged.
                    val decision = errorHandler.showErrorMessage(error)
                        .waitForResult()
                        .value

                    if (decision != null) {
                        isHandledError = decision.handled

                        if (decision is ErrorDecision.HandledWithDecision &&
                            decision.errorHandlerComponentDecision is ComponentDecision.Dismissed
                        ) {
                            // Dismissing the message retries the same authorisation from the
                            // start, and repeated dismissals keep retrying. The return stops this
                            // attempt from also completing the promise.
                            openPumpRequest(
                                paymentAuthorisation,
                                promise
                            )
                            return
                        }
                    }
                }
            }

            // The returned error carries the final handled flag and the request error's message.
            transactionError.handled = isHandledError
            transactionError.errorMessage = error.errorMessage

            promise.returnError(transactionError)
            return
        }

        val response = openPumpResult.value

        // A result with neither error nor value becomes a generic unknown error.
        if (response == null) {
            promise.returnError(TransactionError.createUnknownError())
            return
        }

        // Available means the station started a session to poll; unavailable returns a transaction
        // with no session token or polling data. Both set started to the time the reply is
        // processed.
        when (val status = response.transactionStatus) {
            is OpenPumpResponse.TransactionStatus.available -> {
                // The first argument is this component's transactionID, while sessionToken comes
                // from the station's reply; productID is fixed at 0 and productType at fuel. The
                // polling start delay reuses the interval, so with an interval of 5 the first poll
                // also waits 5.
                promise.returnValue(
                    StationTransaction.transactionStatusAvailable(
                        transactionID,
                        sessionToken = status.transactionID,
                        stationID = stationID,
                        standID = pumpID,
                        productID = 0,
                        paymentToken = paymentToken,
                        paymentMethodID = paymentMethodID,
                        paymentMethodType = paymentMethodType,
                        productType = ProductType.fuel,
                        pollUntil = status.pollUntil,
                        pollingInterval = status.pollingInterval,
                        pollingStartDelay = status.pollingInterval,
                        minWashDurationInSeconds = null,
                        purchaseToken = status.purchaseToken,
                        started = Date()
                    )
                )
            }
            is OpenPumpResponse.TransactionStatus.unavailable -> {
                promise.returnValue(
                    StationTransaction.transactionStatusUnavailable(
                        transactionID,
                        stationID = stationID,
                        standID = pumpID,
                        productID = 0,
                        paymentToken = paymentToken,
                        paymentMethodID = paymentMethodID,
                        paymentMethodType = paymentMethodType,
                        productType = ProductType.fuel,
                        started = Date()
                    )
                )
            }
        }
    }

    /**
     * The promise is created here and completed by openPumpRequest, which blocks on waitForResult,
     * so it is started through async rather than called directly.
     */
    override fun openPump(paymentAuthorization: PaymentAuthorization): Promise<StationTransaction, TransactionError, Unit> {
        val promise = Promise<StationTransaction, TransactionError, Unit>()

        async { openPumpRequest(paymentAuthorization, promise) }

        return promise
    }
}
