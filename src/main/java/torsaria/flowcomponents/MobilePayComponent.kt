/*
 * Authorizes payment for a purchase product with MobilePay in a fixed chain. It fetches a token,
 * resolves an order unless one is passed in, and, when that order requires authentication, fetches
 * a reservation amount and starts a transaction. Public methods return a Promise at once and do
 * the work inside async, where the private steps block on waitForResult one after another and
 * resolve that same promise. Reauthorization inspects an earlier TransactionError and either ends
 * with a handled decline, retries with a modified order, swaps an invalidated token, or falls back
 * to a plain retry. Error-handler decisions of Dismissed loop back into earlier steps recursively.
 */
package torsaria.flowcomponents

import app.errorhandling.ComponentDecision
import app.errorhandling.ErrorDecision
import app.errorhandling.ErrorHandler
import definitions.TransactionError
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.handleable.exception.HandleableException
import java.math.BigDecimal
import kotlin.NoWhenBranchMatchedException
import torsaria.definitions.MobilePayOrder
import torsaria.definitions.MobilePayOrderAuthorisation
import torsaria.definitions.PaymentAuthorizationError
import torsaria.definitions.PurchaseProduct
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.flowcomponents.station.pump.PaymentMethodType

/**
 * Payment method ID put on every authorization this class builds from scratch; the token-swap path
 * in reauthorizePayment keeps the earlier authorization's method ID instead.
 */
private const val mobilePayPaymentMethodID = "MobilePayCard"

/**
 * The task responsible for authorizing payment for a mobile pay product.
 */
internal class MobilePayComponent(private val mobilePayTokenComponent: PaymentAuthorizationTokenProtocol,
                                  private val reservationAmountComponent: MobilePayReservationAmountComponentProtocol,
                                  private val mobilePayOrderComponent: MobilePayOrderComponentProtocol,
                                  private val mobilePayTransactionComponent: MobilePayTransactionComponentProtocol,
                                  private val dradaZaID: Int?,
                                  private val bradaRaID: Int?) : Component(), MobilePayComponentInterface, PaymentAuthorizationComponentInterface {

    /**
     * Preparation of the transaction component is started in the background at construction and is
     * not awaited, so an authorization can begin before it finishes.
     */
    init {
        async {
            mobilePayTransactionComponent.prepareForTransaction()
        }
    }

    /**
     * Passes no prior error, so the order component resolves a fresh order for the product.
     */
    override fun <ID> authorizePayment(product: PurchaseProduct<ID>, errorHandler: ErrorHandler): Promise<PaymentAuthorization, PaymentAuthorizationError, Unit> {
        val response = Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>()
        async {
            performAuthorizePayment(
                e = null,
                product = product,
                errorHandler = errorHandler,
                promise = response
            )
        }
        return response
    }

    override fun paymentMethodType(): Promise<PaymentMethodType, PaymentAuthorizationError, Unit> =
        async { _ ->
            success(PaymentMethodType.MobilePay())
        }

    /**
     * A token result without a value is turned into a MobilePayTransactionError.unknown failure
     * instead of passing null on.
     */
    override fun paymentToken(): Promise<String, HandleableException, Unit> =
        async { _ ->
            mobilePayTokenComponent.token.waitForResult().value?.let {
                success(it)
            } ?: error(MobilePayTransactionError.unknown())
        }

    override fun <ID> reauthorizePayment(product: PurchaseProduct<ID>,
                                               errorHandler: ErrorHandler,
                                               authorizeError: TransactionError.PaymentAuthorizationError): Promise<PaymentAuthorization, PaymentAuthorizationError, Unit> {
        val response = Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>()
        async {
            // Card errors, and MobilePay errors of the invalidTransaction or
            // newReservationRequired kind, fall through to the plain retry at the end of this
            // block.
            when (authorizeError) {
                is TransactionError.PaymentAuthorizationError.mobilePay -> {
                    when (val mobilePayError = authorizeError.error) {
                        is TransactionError.MobilePayError.reservedAmountLowerThanRequiredForWash, is TransactionError.MobilePayError.reservedAmountLowerThanRequiredForParking,
                        is TransactionError.MobilePayError.dradaZaNumberInvalid -> {

                            // The error is shown and awaited here, so the decline below is marked
                            // handled to signal the user has already seen it.
                            errorHandler.showError(authorizeError).waitForResult()

                            val error = PaymentAuthorizationError.declined()
                            error.isHandled = true
                            response.returnError(error)
                            return@async
                        }

                        is TransactionError.MobilePayError.reservationRequired -> {
                            // The order carried by the error is reused and flagged to require
                            // authentication, so prepareOrder skips order resolution and goes
                            // straight to the reservation amount and a new transaction.
                            performAuthorizePayment(
                                e = authorizeError,
                                product = product,
                                errorHandler = errorHandler,
                                promise = response,
                                order = mobilePayError.order.updatedWithRequiresAuthentication(true)
                            )
                            return@async
                        }

                        is TransactionError.MobilePayError.invalidTransaction,
                        is TransactionError.MobilePayError.newReservationRequired
                        -> Unit // Nothing required -> perform authorize payment
                    }
                }

                is TransactionError.PaymentAuthorizationError.unregisteredPaymentMethod -> {
                    (authorizeError.paymentAuthorization as? PaymentAuthorization.MobilePay)?.let { paymentAuthorizationMobilepay ->

                        val paymentToken = paymentAuthorizationMobilepay.paymentToken
                        // The rejected token is invalidated first, then the token component is
                        // awaited for its current token. The earlier authorization is reissued
                        // with that token and its original order authorisation. If the
                        // authorization is not MobilePay or no token comes back, the plain retry
                        // below runs.
                        mobilePayTokenComponent.tokenInvalid(paymentToken).waitForResult()

                        mobilePayTokenComponent.token.waitForResult().value?.let {
                            response.returnValue(
                                PaymentAuthorization.MobilePay(paymentToken = it,
                                    paymentMethodID = paymentAuthorizationMobilepay.paymentMethodID,
                                    orderAuthorisation = paymentAuthorizationMobilepay.orderAuthorisation,
                                    dradaZaID = dradaZaID,
                                    bradaRaID = bradaRaID)
                            )
                            return@async
                        }
                    }
                }

                is TransactionError.PaymentAuthorizationError.card -> Unit
            }

            // Default: Perform authorize payment - (Retry)
            performAuthorizePayment(
                e = authorizeError,
                product = product,
                errorHandler = errorHandler,
                promise = response
            )
        }
        return response
    }


    /**
     * Step one of the chain: obtain a token, then hand it to prepareOrder together with the prior
     * error and the optional order. When no token is available, the outcome depends on the error
     * handler's decision. Dismissed restarts this method recursively, but without the order
     * argument, so any order supplied by reauthorizePayment is resolved again. Continue, Handled
     * and NotHandled end with a declined error marked handled. No decision at all ends with a
     * plain declined error.
     */
    private fun <ID> performAuthorizePayment(
        e: TransactionError.PaymentAuthorizationError?,
        product: PurchaseProduct<ID>,
        errorHandler: ErrorHandler,
        promise: Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>,
        order: MobilePayOrder? = null) {

        // Get a MobilePay token
        val mobilePayTokenTask = paymentToken().waitForResult()
        val mobilePayToken = mobilePayTokenTask.value ?: run {

            // No MobilePay token could be retrieved by application
            val decision = errorHandler.showErrorMessage(MobilePayTransactionError.unknown()).waitForResult().value
            decision?.let {
                val error = PaymentAuthorizationError.declined()
                error.isHandled = true
                when (decision) {
                    is ErrorDecision.Handled -> promise.returnError(error)
                    is ErrorDecision.HandledWithDecision -> {
                        if (decision.errorHandlerComponentDecision is ComponentDecision.Dismissed) {
                            performAuthorizePayment(e, product, errorHandler, promise)
                        }
                        if (decision.errorHandlerComponentDecision is ComponentDecision.Continue) {
                            promise.returnError(error)
                        }
                    }
                    is ErrorDecision.NotHandled -> promise.returnError(error)
                }
            } ?: promise.returnError(PaymentAuthorizationError.declined())
            // Stops here so prepareOrder never runs without a token, even after a recursive retry
            // has already resolved the promise.
            return
        }

        // We have received a MobilePay token, now let's figure out what to do with it.
        prepareOrder(e, product, mobilePayToken, errorHandler, promise, order)
    }

    /**
     * When an order is given it is used as is; otherwise the order component is asked for one.
     * Outcomes of that request map as follows: success without a value, or cancellation, gives a
     * decline (cancellation explicitly not handled). An orderError gives a decline carrying its
     * handled flag and message. orderNotRequired returns an authorization with deferred order
     * authorisation and no reservation or transaction. Any other error throws.
     */
    private fun <ID> prepareOrder(e: TransactionError.PaymentAuthorizationError?, product: PurchaseProduct<ID>, mobilePayToken: String, errorHandler: ErrorHandler, promise: Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>, order: MobilePayOrder?) {
        val preparedOrder = order ?: run {
            // Resolve the order for the product.
            val orderResolver = mobilePayOrderComponent.orderFor(product, mobilePayToken, e).waitForResult()

            when (orderResolver.resultType) {
                Result.ResultType.SUCCESS -> orderResolver.value ?: run {
                    promise.returnError(PaymentAuthorizationError.declined())
                    return
                }
                Result.ResultType.CANCELLED -> {
                    val error = PaymentAuthorizationError.declined()
                    // Marked not handled, since no error has been shown to the user on this path.
                    error.isHandled = false
                    promise.returnError(error)
                    return
                }
                Result.ResultType.ERROR -> {

                    val error = orderResolver.error

                    if (error is MobilePayOrderError.orderError) {
                        val paymentError =  PaymentAuthorizationError.declined()
                        paymentError.isHandled = error.isHandled
                        paymentError.errorMessage = error.errorMessage
                        promise.returnError(paymentError)
                        return
                    }

                    // Compared by equality rather than type, unlike the orderError check above.
                    if (error == MobilePayOrderError.orderNotRequired) {
                        promise.returnValue(
                            PaymentAuthorization.MobilePay(paymentToken = mobilePayToken,
                                paymentMethodID = mobilePayPaymentMethodID,
                                orderAuthorisation = MobilePayOrderAuthorisation.deferred,
                                dradaZaID = dradaZaID,
                                bradaRaID = bradaRaID)
                        )
                        return
                    }
                    throw NoWhenBranchMatchedException()
                }
            }
        }

        // Only orders that require authentication go through reservation and a transaction; others
        // are returned at once as a provisional authorization wrapping the order, with no money
        // reserved here.
        if (preparedOrder.requiresAuthentication) {

            // Get reservation amount
            val reservationAmountResolver = reservationAmountComponent.reservationAmountFor(product, preparedOrder).waitForResult()

            val reservationAmounterError = reservationAmountResolver.error

            // The error is checked before the value, so a failed reservation lookup keeps its
            // handled flag and message in the decline, while a success without a value gives a
            // bare decline.
            if (reservationAmounterError != null) {
                val declinedError = PaymentAuthorizationError.declined()
                declinedError.isHandled = reservationAmounterError.isHandled
                declinedError.errorMessage = reservationAmounterError.errorMessage
                promise.returnError(declinedError)
                return
            }

            val reservationAmount = reservationAmountResolver.value ?: run {
                promise.returnError(PaymentAuthorizationError.declined())
                return
            }

            // Start payment flow and return the authorization in case of success or the error in case of error.
            startPaymentForProduct(product, mobilePayToken, reservationAmount, errorHandler, promise, preparedOrder)
        } else {
            // An order has been made with success
            promise.returnValue(
                PaymentAuthorization.MobilePay(paymentToken = mobilePayToken,
                    paymentMethodID = mobilePayPaymentMethodID,
                    orderAuthorisation = MobilePayOrderAuthorisation.provisional(preparedOrder),
                    dradaZaID = dradaZaID,
                    bradaRaID = bradaRaID))
        }
    }

    // Initiates payment for the order through the MobilePay transaction component and resolves the promise with the outcome
    private fun <ID> startPaymentForProduct(product: PurchaseProduct<ID>,
                                                  mobilePayToken: String,
                                                  amount: BigDecimal,
                                                  errorHandler: ErrorHandler,
                                                  promise: Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>,
                                                  order: MobilePayOrder) {

        // The transaction is started for the order's id with the reserved amount and the product
        // type. Success yields an authorised order updated with the callback order id plus the
        // transaction id. Cancellation cancels the promise, the only path in this class that does
        // so instead of returning a value or error.
        val transactionResolver = mobilePayTransactionComponent.startTransaction(order.id,
                amount, product.type).waitForResult()

        when (transactionResolver.resultType) {
            Result.ResultType.SUCCESS -> transactionResolver.value.let {
                promise.returnValue(
                    PaymentAuthorization.MobilePay(paymentToken = mobilePayToken,
                        paymentMethodID = mobilePayPaymentMethodID,
                        orderAuthorisation = MobilePayOrderAuthorisation.authorised(
                            order.updatedWithCallbackOrderId(it.orderId),
                            it.transactionId),
                        dradaZaID = dradaZaID,
                        bradaRaID = bradaRaID))
            }

            Result.ResultType.ERROR -> {
                val error = transactionResolver.error
                when (error) {
                    is MobilePayTransactionError.unknown, is MobilePayTransactionError.updateApp, is MobilePayTransactionError.limistExceeded, is MobilePayTransactionError.mobilePayAppNotInstalled, is MobilePayTransactionError.deprecatedImplementation -> {

                        // Errors not yet shown to the user are shown and awaited. The decline then
                        // always carries the transaction error's code and message and is marked
                        // handled.
                        if (error.isHandled.not()) {
                            errorHandler.showError(error).waitForResult()
                        }

                        val declinedError = PaymentAuthorizationError.declined()
                        declinedError.code = error.code
                        declinedError.errorMessage = error.message
                        declinedError.isHandled = true
                        promise.returnError(declinedError)
                    }
                    is MobilePayTransactionError.noCallback, is MobilePayTransactionError.cancelledByUser, is MobilePayTransactionError.timeout, is MobilePayTransactionError.merchantTimeout -> {
                        // For callback, user-cancel and timeout errors, the user is asked how to
                        // proceed. Dismissed re-runs prepareOrder with the same order and no prior
                        // error, which fetches the reservation amount again and starts a new
                        // transaction. Continue, Handled and NotHandled end with a handled
                        // decline.
                        if (error.isHandled.not()) {
                            val decision = errorHandler.showErrorMessage(error).waitForResult().value
                            decision?.let {

                                val declinedError = PaymentAuthorizationError.declined()
                                declinedError.code = error.code
                                declinedError.errorMessage = error.message
                                declinedError.isHandled = true

                                when (decision) {
                                    is ErrorDecision.Handled -> promise.returnError(declinedError)
                                    is ErrorDecision.HandledWithDecision -> {
                                        if (decision.errorHandlerComponentDecision is ComponentDecision.Dismissed) {
                                            prepareOrder(null, product, mobilePayToken, errorHandler, promise, order)
                                        }
                                        if (decision.errorHandlerComponentDecision is ComponentDecision.Continue) {
                                            promise.returnError(declinedError)
                                        }
                                    }
                                    is ErrorDecision.NotHandled -> promise.returnError(declinedError)
                                }
                            } ?: run {
                                // No decision came back from the handler, so the decline is left
                                // not handled.
                                val declinedError = PaymentAuthorizationError.declined()
                                declinedError.code = error.code
                                declinedError.errorMessage = error.message
                                declinedError.isHandled = false
                                promise.returnError(declinedError)
                            }
                        } else {
                            val declinedError = PaymentAuthorizationError.declined()
                            declinedError.code = error.code
                            declinedError.errorMessage = error.message
                            // Already-handled errors skip the handler and pass their own handled
                            // flag on.
                            declinedError.isHandled = error.isHandled
                            promise.returnError(declinedError)
                        }
                    }
                }
            }

            Result.ResultType.CANCELLED -> promise.cancel()
        }
    }
}
