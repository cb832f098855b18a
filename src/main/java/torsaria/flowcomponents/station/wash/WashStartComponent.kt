/*
 * Starts a carwash for one transaction. startWash hands back a promise at once and does the work
 * in an async block. There the payment authorisation picks one of four start requests, and the
 * block waits for its result. An error is mapped to a TransactionError, tracked, and may be shown
 * through the error handler; dismissing that message reruns the whole request on the same promise.
 * A success becomes an available or unavailable StationTransaction built from this component's
 * transaction, station and carwash ids.
 */
package torsaria.flowcomponents.station.wash

import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler
import app.support.TransactionErrorMapper
import app.support.toTransactionError
import definitions.TransactionError
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import java.util.Date
import torsaria.WashTrackingProviderInterface
import torsaria.definitions.MobilePayOrderAuthorisation
import torsaria.definitions.ProductType
import torsaria.definitions.StationTransaction
import torsaria.flowcomponents.WashConfiguration
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PumpRequestError

/**
 * stationID and carwashId go into every start request and every resulting transaction.
 * transactionID is only copied into the StationTransaction and is kept apart from the session
 * token the response supplies.
 */
class WashStartComponent(
    private val transactionID: String,
    private val stationID: Int,
    private val carwashId: Int,
    private val requestComponent: WashRequestComponentInterface,
    private val errorHandler: ErrorHandler,
    private val washTrackingProvider: WashTrackingProviderInterface
) : Component(), WashStartComponentInterface, TransactionErrorMapper {

    override fun startWash(
        product: WashProduct,
        paymentAuthorization: PaymentAuthorization,
        washConfiguration: WashConfiguration
    ): Promise<StationTransaction, TransactionError, Unit> {
        // The promise is returned before any request is made; startWashRequest completes it later,
        // exactly once per run that reaches returnError or returnValue.
        val promise = Promise<StationTransaction, TransactionError, Unit>()
        async { startWashRequest(product, washConfiguration, paymentAuthorization, promise) }
        return promise
    }

    private fun startWashRequest(
        product: WashProduct,
        configuration: WashConfiguration,
        authorization: PaymentAuthorization,
        promise: Promise<StationTransaction, TransactionError, Unit>
    ) {
        // Every payment type yields the same three values, so they are pulled out once for the
        // request, for tracking and for the final transaction. A MobilePay authorisation must
        // already be authorised, or an exception is thrown before any request is sent.
        val (paymentToken, paymentMethodID, paymentMethodType) = when (authorization) {
            is PaymentAuthorization.PaymentCard -> {
                Triple(
                    authorization.paymentToken,
                    authorization.paymentMethodID,
                    authorization.paymentMethodType
                )
            }
            is PaymentAuthorization.GarnoLor -> {
                Triple(
                    authorization.paymentToken,
                    authorization.paymentMethodID,
                    authorization.paymentMethodType
                )
            }
            is PaymentAuthorization.OKGiftCard -> {
                Triple(
                    authorization.paymentToken,
                    authorization.paymentMethodID,
                    authorization.paymentMethodType
                )
            }
            is PaymentAuthorization.MobilePay -> {
                if (authorization.orderAuthorisation !is MobilePayOrderAuthorisation.authorised) {
                    throw Exception("Should never happen")
                }

                Triple(
                    authorization.paymentToken,
                    authorization.paymentMethodID,
                    authorization.paymentMethodType
                )
            }
        }

        // The second switch over the same authorisation picks the matching request and blocks on
        // waitForResult, which is why the whole method runs inside the async block.
        val response = when (authorization) {
            is PaymentAuthorization.PaymentCard -> {
                requestComponent.startWashPaymentCard(
                    stationID = stationID,
                    carwashId = carwashId,
                    productId = product.selectedProductId,
                    paymentCardToken = paymentToken,
                    dradaZaID = authorization.dradaZaID,
                    pincode = authorization.pinCode,
                    isUndercarriageRinseDisabled = configuration.isUndercarriageRinseDisabled
                ).waitForResult()
            }
            is PaymentAuthorization.GarnoLor -> {
                requestComponent.startWashGarnoLor(
                    stationID = stationID,
                    carwashId = carwashId,
                    productId = product.selectedProductId,
                    garnoLorToken = paymentToken,
                    dradaZaID = authorization.dradaZaID,
                    pincode = authorization.pinCode,
                    shouldCheckVelteTecLicensePlate = product.requiresLicensePlateVerification,
                    isUndercarriageRinseDisabled = configuration.isUndercarriageRinseDisabled,
                    odometer = authorization.odometer,
                    vehicle = authorization.vehicle
                ).waitForResult()
            }
            is PaymentAuthorization.OKGiftCard -> {
                requestComponent.startWashOKGiftCard(
                    stationID = stationID,
                    carwashId = carwashId,
                    productId = product.selectedProductId,
                    dradaZaID = authorization.dradaZaID,
                    okGiftCardToken = paymentToken,
                    isUndercarriageRinseDisabled = configuration.isUndercarriageRinseDisabled
                ).waitForResult()
            }
            is PaymentAuthorization.MobilePay -> {
                // The authorised order supplies the order id and the transaction id that the
                // MobilePay request needs in addition to the token.
                val orderAuthorisation = authorization.orderAuthorisation as? MobilePayOrderAuthorisation.authorised ?: throw Exception("Should never happen")
                requestComponent.startWashMobilePay(
                    stationID = stationID,
                    carwashId = carwashId,
                    productId = product.selectedProductId,
                    mobilePayToken = paymentToken,
                    mobilePayOrderID = orderAuthorisation.order.id,
                    dradaZaID = authorization.dradaZaID,
                    mobilePayTransactionID = orderAuthorisation.transactionId,
                    isUndercarriageRinseDisabled = configuration.isUndercarriageRinseDisabled
                ).waitForResult()
            }
        }

        when {
            // The response carries either an error or a value, and the error branch is checked
            // first.
            response.getError() != null -> {
                // The cast assumes every request error is a PumpRequestError; any other error type
                // would throw a ClassCastException here.
                val error = response.getError() as PumpRequestError
                // Starts from whether the error already counts as handled, and can change only if
                // the error handler is asked below.
                var handled = error.isHandled()

                val transactionError = when (error) {
                    is PumpRequestError.definedError -> {
                        // Only defined errors carry a code, and the mapping also uses the
                        // authorisation; unknown errors become a generic unknown TransactionError.
                        toTransactionError(authorization, error.code)
                    }
                    is PumpRequestError.unknownError -> {
                        TransactionError.createUnknownError()
                    }
                }

                // Every error is tracked, including ones that are later retried. The station id is
                // sent as stationIndex and the carwash id as pumpIndex.
                washTrackingProvider.trackWashStartError(
                    stationIndex = stationID,
                    pumpIndex = carwashId,
                    paymentMethodType = paymentMethodType,
                    error = transactionError
                )

                if (!handled) {
                    // Copying the error into a local val lets the checks below use smart casts on
                    // it.
                    val transactionErrorSafe = transactionError.error
                    // Only the three VelteTec carwash errors are refused a retry; every other
                    // error allows one. For example, velteTecLicensePlateMismatch gives false, so
                    // no message is shown and the error is returned with its original handled
                    // flag.
                    val shouldRetry = when (transactionErrorSafe) {
                        is TransactionError.Error.carwash -> {
                            when (transactionErrorSafe.error) {
                                is TransactionError.CarwashError.validVelteTecOutsideTimeFrame,
                                is TransactionError.CarwashError.velteTecLicensePlateMismatch,
                                is TransactionError.CarwashError.noVelteTecForCarInCarwash -> false
                                else -> true
                            }
                        }
                        else -> true
                    }
                    // Timeouts, defined errors and the carwash errors that are offered a retry
                    // are shown through the error handler, only when not already handled.
                    if (shouldRetry && (transactionErrorSafe is TransactionError.Error.timeout ||
                                transactionErrorSafe is TransactionError.Error.definedError ||
                                transactionErrorSafe is TransactionError.Error.carwash)
                    ) {
                        // Blocks until the user answers the message. A null value leaves handled
                        // unchanged, so the original flag is kept.
                        val decision = errorHandler.showErrorMessage(error).waitForResult().getValue()
                        if (decision != null) {
                            handled = decision.isHandled()
                            if (decision is ErrorDecision.HandledWithDecision) {
                                // Start the wash again when the error was dismissed
                                if (decision.errorHandlerComponentDecision is ComponentDecision.Dismissed) {
                                    // Dismissing the message reruns the request with the same
                                    // arguments and promise; each dismissal starts one more
                                    // attempt. The return keeps this run from also completing the
                                    // promise with the error.
                                    startWashRequest(product, configuration, authorization, promise)
                                    return
                                }
                            }
                        }
                    }
                }

                // The returned error records whether it was handled and keeps the message of the
                // original request error.
                transactionError.handled = handled
                transactionError.errorMessage = error.getErrorMessage()
                promise.returnError(transactionError)
            }
            else -> {
                val value = response.getValue()
                // A response with neither an error nor a value still completes the promise, as an
                // unknown error.
                if (value == null) {
                    promise.returnError(TransactionError.createUnknownError())
                    return
                }
                // The response's transaction status decides which kind of StationTransaction the
                // caller receives.
                when (val st = value.transactionStatus) {
                    is StartWashResponse.TransactionStatus.available -> {
                        // Available means the wash started: the response's transaction id becomes
                        // the session token, and its polling window, interval, minimum duration
                        // and purchase token are passed on. started is the time of this response,
                        // not of the request.
                        promise.returnValue(
                            StationTransaction.transactionStatusAvailable(
                                transactionID = transactionID,
                                sessionToken = st.transactionID,
                                stationID = stationID,
                                standID = carwashId,
                                productID = product.selectedProductId,
                                paymentToken = paymentToken,
                                paymentMethodID = paymentMethodID,
                                paymentMethodType = paymentMethodType,
                                productType = ProductType.wash,
                                pollUntil = st.pollUntil,
                                pollingInterval = st.pollingInterval,
                                pollingStartDelay = st.pollingInterval,
                                minWashDurationInSeconds = st.minWashDurationInSeconds,
                                purchaseToken = st.purchaseToken,
                                started = Date()
                            )
                        )
                    }
                    is StartWashResponse.TransactionStatus.unavailable -> {
                        // Unavailable carries no session token or polling data, only the ids,
                        // payment details and start time.
                        val transaction = StationTransaction.transactionStatusUnavailable(
                            stationID = stationID,
                            transactionID = transactionID,
                            standID = carwashId,
                            productID = product.selectedProductId,
                            paymentToken = paymentToken,
                            paymentMethodID = paymentMethodID,
                            paymentMethodType = paymentMethodType,
                            productType = ProductType.wash,
                            started = Date()
                        )
                        promise.returnValue(transaction)
                    }
                }
            }
        }
    }
}
