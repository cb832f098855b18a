/*
 * Requests a MobilePay parking order on a background task and reports the outcome through a
 * promise. The public method passes the work to a private worker. The worker picks the request
 * variant from the earlier authorization error, blocks on the request's result and maps success,
 * cancellation or error onto the promise. An error that is not yet handled is first shown through
 * the error handler, and if the user dismisses that dialog, the whole request is repeated with the
 * same inputs and promise.
 */
package torsaria.flowcomponents

import definitions.TransactionError
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler
import torsaria.definitions.MobilePayParkingOrder

class MobilePayParkingOrderComponent(private val requestComponent: MobilePayParkingOrderRequestProtocol, private val errorHandler: ErrorHandler) : Component(), MobilePayParkingOrderComponentProtocol {
    /**
     * Returns at once; the worker started by async settles the promise later.
     */
    override fun parkingOrder(mobilePayToken: String, authorizeError: TransactionError.PaymentAuthorizationError?): Promise<MobilePayParkingOrder, MobilePayParkingOrderError, Unit> {
        val promise = Promise<MobilePayParkingOrder, MobilePayParkingOrderError, Unit>()
        async { parkingOrder(mobilePayToken, authorizeError, promise) }
        return promise
    }

    private fun parkingOrder(mobilePayToken: String, authorizeError: TransactionError.PaymentAuthorizationError?, promise: Promise<MobilePayParkingOrder, MobilePayParkingOrderError, Unit>) {
        var transactionId: String? = null
        // Only a mobilePay authorization error carries a MobilePayError; any other kind, or a null
        // authorizeError, leaves this null, so a plain order is sent.
        val mobilePayTransactionError = authorizeError?.run { (this as? TransactionError.PaymentAuthorizationError.mobilePay)?.error }
        var requiresNewReservation = false
        // A newReservationRequired error passes its transaction id as the session token argument
        // and marks the resulting order as needing a new reservation.
        val result = if (mobilePayTransactionError is TransactionError.MobilePayError.newReservationRequired) {
            transactionId = mobilePayTransactionError.transactionId
            requiresNewReservation = true
            requestComponent.order(mobilePayToken, transactionId)
        } else {
            requestComponent.order(mobilePayToken)
        }.waitForResult()

        when (result.resultType) {
            Result.ResultType.SUCCESS -> {
                promise.returnValue(MobilePayParkingOrder(result.value.orderId, requiresNewReservation, result.value.sessionToken))
            }

            Result.ResultType.CANCELLED -> {
                promise.cancel()
            }

            Result.ResultType.ERROR -> {
                val error = result.error
                var isHandled = error.isHandled
                if (!isHandled) {
                    // Blocks until the error dialog resolves; a null decision keeps the error's
                    // own handled flag.
                    val errorDecision = errorHandler.showErrorMessage(error).waitForResult().value
                    if (errorDecision != null) {
                        isHandled = errorDecision.isHandled
                        if (errorDecision is ErrorDecision.HandledWithDecision) {
                            // A dismissed error dialog retries the order
                            if (errorDecision.errorHandlerComponentDecision is ComponentDecision.Dismissed) {
                                // Each dismissal recurses with a fresh request and the same
                                // promise, and the return stops this pass from settling the
                                // promise too.
                                parkingOrder(mobilePayToken, authorizeError, promise)
                                return
                            }
                        }
                    }
                }

                // Request errors map one-to-one onto component errors and keep the handled flag;
                // definedError also keeps its code and message.
                if (error is MobilePayParkingOrderRequestError.unknown) {
                    promise.returnError(MobilePayParkingOrderError.unknown().apply {
                        setHandled(isHandled)
                    })
                } else if (error is MobilePayParkingOrderRequestError.definedError) {
                    promise.returnError(MobilePayParkingOrderError.definedError(error.code).apply {
                        setHandled(isHandled)
                        setErrorMessage(result.error.message)
                    })
                }
            }

            else -> {}
        }
    }
}
