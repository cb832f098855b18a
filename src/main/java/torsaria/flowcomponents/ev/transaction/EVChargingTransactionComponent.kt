/*
 * Runs one EV charging transaction as a chain of blocking steps started on a background task:
 * policy check, payment authorization, an activity ledger entry, the charge start, and then
 * progress tracking until the charge completes. Each step waits on its Promise. If a step fails,
 * it maps the error to an EVChargingTransactionError for response and stops. If the charge start
 * fails with a payment authorization error, the ledger entry is marked failed and the flow goes
 * back through reauthorization and reactivation of the same entry. The ledger entry is keyed by
 * initialTransactionId until the charge starts, and is then replaced by one keyed by the started
 * transaction's id.
 */
package torsaria.flowcomponents.ev.transaction

import app.errorhandling.ErrorHandler

import definitions.TransactionError

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.models.stations.EVChargingStationsPriceUpdateProtocol

import logging.Logger

import torsaria.PaymentAuthorizationTrackingProviderInterface
import torsaria.definitions.PaymentAuthorizationError
import torsaria.definitions.ev.EVChargingProduct
import torsaria.definitions.ev.EVChargingStartedTransaction
import torsaria.definitions.ev.EVChargingTransaction
import torsaria.definitions.ev.EVChargingTransactionActivityLedgerItem
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerError
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.MobilePayOrderComponentProtocol
import torsaria.flowcomponents.ev.progress.EVChargingProgressError
import torsaria.flowcomponents.ev.progress.creator.EVChargingProgressCreatorProtocol
import torsaria.flowcomponents.ev.requests.EVChargingStartRequestComponentProtocol
import torsaria.flowcomponents.ev.start.EVChargingStartComponent
import torsaria.flowcomponents.ev.start.EVChargingStartComponentProtocol
import torsaria.flowcomponents.ev.tracking.EVChargingTrackingProtocol
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.policy.PolicyAuthorizationComponentInterface

class EVChargingTransactionComponent(
    private val initialTransactionId: String,
    private val product: EVChargingProduct,
    private val policy: PolicyAuthorizationComponentInterface<EVChargingProduct>,
    private val activityLedger: ActivityLedgerComponentInterface,
    private val paymentAuthorization: PaymentAuthorizationComponentInterface,
    private val chargingProgressCreator: EVChargingProgressCreatorProtocol,
    private val startRequestComponent: EVChargingStartRequestComponentProtocol,
    private val errorHandler: ErrorHandler,
    private val trackingProvider: EVChargingTrackingProtocol,
    private val paymentAuthorizationTrackingProvider: PaymentAuthorizationTrackingProviderInterface,
    private val mobilePayOrderComponent: MobilePayOrderComponentProtocol,
    private val priceUpdateDelegate: EVChargingStationsPriceUpdateProtocol
) : Component(), EVChargingTransactionComponentProtocol {

    // Set once a charge start has failed because of an unregistered payment method
    private var hasPerformedUnregisteredPaymentMethodRetry: Boolean = false

    /**
     * Built once from the injected dependencies and reused for every startCharging call, including
     * those made after a reauthorization.
     */
    private val startComponent: EVChargingStartComponentProtocol =
        EVChargingStartComponent(
            product,
            startRequestComponent,
            errorHandler,
            trackingProvider, priceUpdateDelegate, mobilePayOrderComponent
        )

    /**
     * Completed with the started transaction on success, with a mapped error on failure, or
     * cancelled when the charge start reports cancellation.
     */
    override val response =
        Promise<EVChargingStartedTransaction, EVChargingTransactionError, Unit>()

    init {
        // The flow starts asynchronously with the policy check
        async {
            checkPolicy()
        }

    }

    /**
     * Every status change for this transaction goes through here. The id decides which ledger
     * entry is written, and the title shows the connector's displayId.
     */
    private fun activityLedgerItem(id: String, status: ActivityLedgerItemStatus) =
        EVChargingTransactionActivityLedgerItem(
            id,
            "Ladestander (${product.connector.displayId})",
            activityLedgerItemStatus = status
        )

    private fun authorizePayment() {
        performAuthorizePayment(null)
    }

    fun checkPolicy() {
        // A null result ends the flow here. The lambda turns the policy error into a checkPolicy
        // transaction error and keeps its isHandled flag.
        errorHandler.handleResult(
            policy.checkPolicy(product).waitForResult(),
            response
        ) { error ->
            val serviceError = EVChargingTransactionError.checkPolicy()
            serviceError.isHandled = error.isHandled
            serviceError
        } ?: return

        // Payment is only requested after the policy check has passed.
        this.authorizePayment()
    }

    private fun handleStartError(e: TransactionError) {


        // Only a payment authorization error can lead to a retry. Charger errors and every other
        // error end the transaction as a charger error.
        when (val error = e.error) {
            is TransactionError.Error.evCharging -> {
                response.returnError(EVChargingTransactionError.charger())
            }
            is TransactionError.Error.paymentAuthorization -> {
                // Only an unregistered-payment-method error sets the flag. Any other payment
                // authorization error is reauthorized each time it occurs. For example, after one
                // unregistered error the flag is true and payment is reauthorized; if a second
                // payment error follows, it returns a charger error.
                if (!hasPerformedUnregisteredPaymentMethodRetry) {
                    if (error.error is TransactionError.PaymentAuthorizationError.unregisteredPaymentMethod) {
                        hasPerformedUnregisteredPaymentMethodRetry = true
                    }

                    // Mark the ledger item as failed before reauthorizing payment
                    val item = activityLedgerItem(
                        initialTransactionId,
                        ActivityLedgerItemStatus.failed
                    )

                    // The entry keeps initialTransactionId, so reactivateActivityItem later
                    // overwrites this same entry back to initial.
                    activityLedger.update(item, null)

                    // Copy over the isHandled attribute and the error message explicitly
                    val errorToReturn = error.error.duplicate()
                    errorToReturn.isHandled = error.isHandled
                    errorToReturn.errorMessage = error.errorMessage

                    reauthorizePayment(errorToReturn)
                } else {
                    // Payment has already been retried, report as charger error
                    response.returnError(EVChargingTransactionError.charger())
                }
            }
            else -> {
                response.returnError(EVChargingTransactionError.charger())
            }
        }
    }


    private fun handleStartSuccess(transaction: EVChargingTransaction) {

        // The new item uses the station's transaction id, while the replace call below removes the
        // entry keyed by initialTransactionId.
        val item = activityLedgerItem(
            transaction.transactionId,
            ActivityLedgerItemStatus.started(transaction)
        )

        activityLedger.replaceActivityItemWith(initialTransactionId, item)
        trackingProvider.trackChargeStarted(
            transaction.transactionId,
            transaction.paymentMethodType
        )

        Logger.e("[EVProgressFlow] createProgressCreator")
        // Blocks until the progress creator's transaction settles, which means the charge has
        // ended or failed.
        val progressResult = chargingProgressCreator.create(transaction).transaction.waitForResult()
        progressResult.error?.let { error ->
            Logger.e("[EVProgressFlow] progress error $error")
            // Cancellation is the only progress error handled here. Every other error falls
            // through to handlePropagatingError below, which maps it to a charger error.
            when (error) {
                is EVChargingProgressError.cancelled -> {
                    response.returnError(EVChargingTransactionError.cancelled())
                    return
                }
                else -> {

                }
            }
        }

        Logger.e("[EVProgressFlow] progress success")
        val startedTransaction = errorHandler.handlePropagatingError(
            progressResult,
            response,
            null
        ) {
            EVChargingTransactionError.charger()
        } ?: return

        // These steps run only after the progress result has passed the error handler, so a
        // completed charge is the only case that reaches them.
        trackingProvider.trackChargeCompleted()


        val completedItem = activityLedgerItem(
            transaction.transactionId,
            ActivityLedgerItemStatus.completedSuccessfully(transaction)
        )

        activityLedger.update(completedItem, null)
        response.returnValue(startedTransaction)

    }

    /**
     * Authorize payment. If 'reason' is null then it signifies that
     * authorization is performed initially. Otherwise it's repeated due
     * to the given reason of error on charge start.
     */
    private fun performAuthorizePayment(reason: TransactionError.PaymentAuthorizationError?) {

        // The payment flow differs only in which call it awaits. A non-null reason means this is a
        // retry after a failed charge start.
        val authorizationResult = if (reason != null) {
            paymentAuthorization.reauthorizePayment(
                product,
                errorHandler,
                reason
            ).waitForResult()
        } else {
            // Tracking happens only on the first attempt and waits for the payment method type
            // first. Reauthorizations are not tracked here.
            paymentAuthorizationTrackingProvider.trackPumpPaymentAuthorization(
                paymentAuthorization.paymentMethodType().waitForResult()
            )
            paymentAuthorization.authorizePayment(product, errorHandler).waitForResult()

        }

        // From here the local name shadows the injected paymentAuthorization component. Cancelled
        // and declined both become a cancelled transaction error, each with its isHandled flag and
        // message copied.
        val paymentAuthorization = errorHandler.handleResult(
            authorizationResult,
            response
        ) { error ->
            val serviceError = EVChargingTransactionError.cancelled()
            when (error) {
                is PaymentAuthorizationError.cancelled -> {
                    serviceError.isHandled = error.isHandled
                    serviceError.errorMessage = error.errorMessage
                    serviceError
                }
                is PaymentAuthorizationError.declined -> {
                    serviceError.isHandled = error.isHandled
                    serviceError.errorMessage = error.errorMessage
                    serviceError
                }
            }
        } ?: return

        // The first authorization registers a new ledger entry. A retry reactivates the entry that
        // handleStartError marked failed. Both then start charging.
        if (reason == null) {
            this.registerActivityItem(paymentAuthorization)
        } else {
            this.reactivateActivityItem(paymentAuthorization)
        }

    }

    private fun reactivateActivityItem(authorization: PaymentAuthorization) {
        // The status goes back to initial under initialTransactionId, which undoes the failed mark
        // from handleStartError.
        val item = activityLedgerItem(
            initialTransactionId,
            ActivityLedgerItemStatus.initial
        )


        val reactivateActivityItemResult =
            activityLedger.addOrUpdate(item) {
                val error =
                    policy.checkPolicy(product).waitForResult().error
                if (error != null) {
                    val serviceError = ActivityLedgerError.condition()
                    serviceError.isHandled = error.isHandled
                    return@addOrUpdate serviceError
                }
                return@addOrUpdate null
            }.waitForResult()

        errorHandler.handleResult(
            reactivateActivityItemResult,
            response
        ) { error ->
            val serviceErrror =
                EVChargingTransactionError.registerActivityItem(error)
            serviceErrror.isHandled = error.isHandled
            serviceErrror.errorMessage = error.errorMessage
            serviceErrror

        } ?: return

        // Reached only when the ledger write succeeded, so the charge never starts without a
        // ledger entry.
        this.startCharging(authorization)
    }

    private fun reauthorizePayment(reason: TransactionError.PaymentAuthorizationError) {
        performAuthorizePayment(reason)
    }

    /**
     * This mirrors reactivateActivityItem, but it is used on the first pass, after the initial
     * authorization.
     */
    private fun registerActivityItem(authorization: PaymentAuthorization) {
        val item = activityLedgerItem(initialTransactionId, ActivityLedgerItemStatus.initial)

        val registerActivityItemResult =
            activityLedger.addOrUpdate(item) {
                val error =
                    policy.checkPolicy(product).waitForResult().error
                if (error != null) {
                    val serviceError = ActivityLedgerError.condition()
                    serviceError.isHandled = error.isHandled
                    return@addOrUpdate serviceError
                }
                return@addOrUpdate null
            }.waitForResult()

        errorHandler.handleResult(
            registerActivityItemResult,
            response
        ) { error ->
            val serviceError =
                EVChargingTransactionError.registerActivityItem(error)
            serviceError.isHandled = error.isHandled
            serviceError.errorMessage = error.errorMessage
            serviceError
        } ?: return

        this.startCharging(authorization)
    }


    private fun startCharging(authorization: PaymentAuthorization) {
        // The start result has four outcomes. Success continues to progress tracking, an error may
        // loop back through reauthorization, cancellation cancels response, and any other result
        // type leaves response unchanged.
        val result = startComponent.startCharging(authorization).waitForResult()
        Logger.debug(result.value.toString())
        when (result.resultType) {
            Result.ResultType.SUCCESS -> handleStartSuccess(result.value)
            Result.ResultType.ERROR -> handleStartError(result.error)
            Result.ResultType.CANCELLED -> response.cancel()
            else -> {
                // Do nothing
            }
        }

    }
}
