/*
 * Extends an existing parking session for a chosen product and resolves a promise with either a
 * new transaction or a ParkingTransactionError. The public extend returns the promise at once.
 * Inside async it validates the end time, sends the request that matches the payment method, and
 * blocks on each step with waitForResult. On success it rebuilds the transaction around the
 * returned session, updates the activity ledger and tracks the extension. On failure it maps the
 * error: payment authorization failures are shown and, for MobilePay, reauthorized and retried as
 * a new reservation, while timeouts and unrecognised codes can be retried after a dismissed
 * message.
 */
package torsaria.flowcomponents.parking.extend

import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler

import app.support.TransactionErrorMapper
import app.support.toTransactionError
import app.support.isCodeGroupOne
import app.support.isKnownErrorCode

import definitions.TransactionError

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result.ResultType
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingRequestError

import torsaria.ParkingTrackingProviderInterface
import torsaria.definitions.MobilePayOrderAuthorisation
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.ParkingProduct
import torsaria.flowcomponents.ParkingTransactionActivityLedgerItem
import torsaria.flowcomponents.ParkingTransactionError
import torsaria.flowcomponents.parking.Start.ParkingSessionsRefreshComponentInterface
import torsaria.flowcomponents.parking.product_selection.end_time_validation.ParkingTransactionEndTimeValidationComponentInterface
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.flowcomponents.station.pump.PaymentMethodType
import torsaria.parking.ParkingTransaction

/**
 * Every collaborator is injected as a val and the class keeps no mutable state, so all progress
 * for one extension travels in the promise passed between the private methods.
 */
class ParkingExtendComponent(
        private val paymentAuthorizationComponent: PaymentAuthorizationComponentInterface,
        private val parkingExtendRequestComponent: ParkingExtendRequestComponentProtocol,
        private val activityLedgerComponent: ActivityLedgerComponentInterface,
        private val errorHandler: ErrorHandler,
        private val parkingTrackingProvider: ParkingTrackingProviderInterface,
        private val parkingTransactionEndTimeValidationComponent: ParkingTransactionEndTimeValidationComponentInterface,
        private val parkingSessionsRefreshComponent: ParkingSessionsRefreshComponentInterface
) : Component(), ParkingExtendComponentProtocol, TransactionErrorMapper {

    /**
     * Maps the failed request to a TransactionError first, then branches on its kind: payment
     * authorization errors go to their own handler, and every other kind is tracked and may be
     * shown, retried or returned as a parking error.
     */
    private fun handleError(
            e: ParkingRequestError,
            product: ParkingProduct,
            transaction: ParkingTransaction,
            promise: Promise<ParkingTransaction, ParkingTransactionError, Unit>
    ) {
        // Defined errors carry the session token as the ticket. Unknown request errors become
        // TransactionError.createUnknownError().
        val error = when (e) {
            is ParkingRequestError.definedError -> toTransactionError(
                    errorCode = e.code,
                    params = transaction.parkingSession.parkingSession.token
            )
            is ParkingRequestError.unknownError -> TransactionError.createUnknownError()
        }

        // Payment authorization failures skip trackParkingExtendError here; only the other branch
        // records the request as a failed extension.
        when (val err = error.error) {
            is TransactionError.Error.paymentAuthorization -> handlePaymentAuthorizationError(
                    err.error,
                    product,
                    transaction,
                    promise
            )
            else -> {
                parkingTrackingProvider.trackParkingExtendError(e)

                // Starts from the request error's own flag. When it is already handled, nothing is
                // shown and that flag is copied into the returned error.
                var handled = e.isHandled
                if (!handled) {
                    when (err) {
                        is TransactionError.Error.timeout   -> {
                            // A timeout shows the message and waits for the user. A
                            // HandledWithDecision with a Dismissed decision retries the same
                            // extension on the same promise, and the return skips the error return
                            // below.
                            val errorHandlerResult = errorHandler.showErrorMessage(e)
                                    .waitForResult()
                            val errorDecision = errorHandlerResult.value
                            // A null decision leaves handled false, so the error built below is
                            // returned as unhandled.
                            if (errorDecision != null) {
                                handled = errorDecision.handled
                                if (errorDecision is ErrorDecision.HandledWithDecision &&
                                        errorDecision.componentDecision is ComponentDecision.Dismissed) {
                                    extend(product, transaction, promise)
                                    return
                                }
                            }
                        }
                        is TransactionError.Error.definedError -> {
                            when {
                                // Group-one codes end as parkingNotFound and other known codes as
                                // connectionError, each after the mapped error has been shown;
                                // membership is decided by isCodeGroupOne and isKnownErrorCode.
                                err.code.isCodeGroupOne() -> {
                                    errorHandler.showError(error).waitForResult()

                                    promise.returnError(
                                            ParkingTransactionError.parkingNotFound()
                                    )
                                }
                                err.code.isKnownErrorCode() -> {
                                    errorHandler.showError(error).waitForResult()

                                    promise.returnError(
                                            ParkingTransactionError.connectionError()
                                    )
                                }
                                else                                    -> {
                                    // Defined codes that fit neither group are shown and may be
                                    // retried in the same way as a timeout.
                                    val errorHandlerResult =
                                            errorHandler.showErrorMessage(e)
                                                    .waitForResult()
                                    val errorDecision = errorHandlerResult.value
                                    if (errorDecision != null) {
                                        handled = errorDecision.handled
                                        if (errorDecision is ErrorDecision.HandledWithDecision &&
                                                errorDecision.componentDecision is ComponentDecision.Dismissed) {
                                            extend(
                                                    product,
                                                    transaction,
                                                    promise
                                            )
                                            return
                                        }
                                    }
                                }
                            }
                        }
                        else -> Unit
                    }
                }

                // Builds the generic parking error from the request's code and message, marked
                // with whether the error counts as handled after the steps above.
                val parkingError = ParkingTransactionError.parking()
                parkingError.code = e.code
                parkingError.isHandled = handled
                parkingError.errorMessage = e.errorMessage
                promise.returnError(parkingError)
            }
        }
    }

    /**
     * Asks the payment component to reauthorize the product after a MobilePay authorization
     * failure. An authorised order is then used to place the extension as a new reservation tied
     * to that order.
     */
    private fun handleMobilePayPaymentAuthorizationError(
            error: TransactionError.PaymentAuthorizationError,
            product: ParkingProduct,
            transaction: ParkingTransaction,
            promise: Promise<ParkingTransaction, ParkingTransactionError, Unit>
    ) {
        val paymentAuthorizationResult =
                paymentAuthorizationComponent.reauthorizePayment(
                        product,
                        errorHandler,
                        error
                ).waitForResult()

        if (paymentAuthorizationResult.error != null) {
            val authorizationError = paymentAuthorizationResult.error!!
            // A reauthorization error that is not yet handled is shown here and then marked
            // handled in the returned error.
            var handled = authorizationError.isHandled
            if (!handled) {
                errorHandler.showError(authorizationError).waitForResult()
                handled = true
            }

            val parkingTransactionError = ParkingTransactionError.parking()
            parkingTransactionError.code = authorizationError.code
            parkingTransactionError.isHandled = handled
            parkingTransactionError.errorMessage = authorizationError.errorMessage
            promise.returnError(parkingTransactionError)
        } else {
            when (val paymentAuthorization = paymentAuthorizationResult.value) {
                // No error and no value means reauthorization produced nothing usable, so the
                // extension ends as unknown.
                null -> promise.returnError(ParkingTransactionError.unknown())
                is PaymentAuthorization.MobilePay -> {
                    when (val orderAuthorisation = paymentAuthorization.orderAuthorisation) {
                        is MobilePayOrderAuthorisation.authorised -> {
                            // Example: an authorised order with id O and transaction id X, for a
                            // session with token T, leads to a new-reservation request with (T,
                            // price, O, X).
                            val result =
                                    parkingExtendRequestComponent.extendParkingMobilePayNewReservation(
                                            transaction.parkingSession.parkingSession.token,
                                            product.parkingProductPrice,
                                            orderAuthorisation.order.id,
                                            orderAuthorisation.transactionId
                                    )
                                            .waitForResult()
                            // Outcomes are dispatched as in the plain extend path, so a failure
                            // here passes through handleError again and can lead back into
                            // reauthorization.
                            when (result.resultType) {
                                ResultType.SUCCESS   -> handleSuccess(
                                        result.value,
                                        transaction,
                                        promise
                                )
                                ResultType.ERROR     -> handleError(
                                        result.error,
                                        product,
                                        transaction,
                                        promise
                                )
                                ResultType.CANCELLED -> {
                                    promise.cancel()
                                }
                            }
                        }
                        else                            -> throw Exception("Shouldn't be possible")
                    }
                }
                else                              -> throw Exception("Shouldn't be possible")
            }
        }
    }

    private fun handlePaymentAuthorizationError(
            error: TransactionError.PaymentAuthorizationError,
            product: ParkingProduct,
            transaction: ParkingTransaction,
            promise: Promise<ParkingTransaction, ParkingTransactionError, Unit>
    ) {
        // The error is shown before reauthorization begins. Only the mobilePay variant continues
        // to reauthorization; any other ends the extension with the error marked handled.
        errorHandler.showError(error).waitForResult()
        when (error) {
            is TransactionError.PaymentAuthorizationError.mobilePay -> {
                handleMobilePayPaymentAuthorizationError(error, product, transaction, promise)
            }
            else -> promise.returnError(ParkingTransactionError.parking().apply { isHandled = true; errorMessage = error.errorMessage })
        }
    }

    /**
     * Keeps the old payment token, method ID and method type and swaps in the session returned by
     * the extension, so a later extend of this transaction uses the new session's token.
     */
    private fun handleSuccess(
            response: ParkingExtendResponse,
            transaction: ParkingTransaction,
            promise: Promise<ParkingTransaction, ParkingTransactionError, Unit>
    ) {
        val newTransaction = ParkingTransaction(
                transaction.paymentToken,
                transaction.paymentMethodID,
                transaction.paymentMethodType,
                parkingSession = LocalParkingSession(response.parkingSession)
        )

        // The ledger item uses the returned session's token as its ID and its area id as its name,
        // and its extended status wraps the new transaction.
        val item = ParkingTransactionActivityLedgerItem(
                activityLedgerItemID = response.parkingSession.token,
                activityLedgerItemName = response.parkingSession.areaId(),
                activityLedgerItemStatus = ActivityLedgerItemStatus.extended(newTransaction)
        )
        activityLedgerComponent.addOrUpdate(item)

        // The ledger update and tracking are both issued before the promise is resolved with the
        // new transaction.
        parkingTrackingProvider.trackParkingExtend()

        promise.returnValue(newTransaction)
    }

    /**
     * Checks the requested end time against the payment method type, parking area and price before
     * any extend request is sent.
     */
    private fun validateEndTime(
            product: ParkingProduct,
            transaction: ParkingTransaction,
            promise: Promise<ParkingTransaction, ParkingTransactionError, Unit>
    ) {
        val validateEndTimeResult = parkingTransactionEndTimeValidationComponent.validateEndTime(
                endTime = product.endTime,
                paymentMethodType = transaction.paymentMethodType,
                parkingAreaId = product.parkingProductPrice.parkingAreaId,
                parkingPrice = product.parkingProductPrice
        ).waitForResult()
        // handleResult is given invalidEndTime to build the error for a failed validation. A null
        // return stops here, so no extend request is sent.
        val handled = errorHandler.handleResult(
                validateEndTimeResult,
                promise
        ) {
            ParkingTransactionError.invalidEndTime(it)
        }
        if (handled == null) return

        extend(
                product,
                transaction,
                promise
        )
    }

    /**
     * Returns the promise immediately. Validation and the request run later inside async, where
     * each step waits for its result before the next starts.
     */
    override fun extend(
            product: ParkingProduct,
            oldTransaction: ParkingTransaction
    ): Promise<ParkingTransaction, ParkingTransactionError, Unit> {
        val promise = Promise<ParkingTransaction, ParkingTransactionError, Unit>()
        async {
            validateEndTime(product, oldTransaction, promise)
        }

        return promise
    }

    /**
     * Reached after validation and again from handleError when the user dismisses a retryable
     * error, so retries reuse the same promise and skip end-time validation.
     */
    private fun extend(
            product: ParkingProduct,
            transaction: ParkingTransaction,
            promise: Promise<ParkingTransaction, ParkingTransactionError, Unit>
    ) {
        // As an expression, this when must cover every payment method type. GarnoLor and PaymentCard
        // share the plain extend request.
        val result = when (transaction.paymentMethodType) {
            is PaymentMethodType.GarnoLor, is PaymentMethodType.PaymentCard -> {
                parkingExtendRequestComponent.extendParking(
                        transaction.parkingSession.parkingSession.token,
                        product.parkingProductPrice
                )
                        .waitForResult()
            }
            is PaymentMethodType.MobilePay                                -> {
                // MobilePay uses its own request here; only after a reauthorization does MobilePay
                // switch to the new-reservation request.
                parkingExtendRequestComponent.extendParkingMobilePay(
                        transaction.parkingSession.parkingSession.token,
                        product.parkingProductPrice
                )
                        .waitForResult()
            }
        }
        // A cancelled request cancels the promise instead of returning an error.
        when (result.resultType) {
            ResultType.SUCCESS   -> {
                handleSuccess(result.value, transaction, promise)
            }
            ResultType.ERROR     -> {
                handleError(result.error, product, transaction, promise)
            }
            ResultType.CANCELLED -> {
                promise.cancel()
            }
        }
    }
}
