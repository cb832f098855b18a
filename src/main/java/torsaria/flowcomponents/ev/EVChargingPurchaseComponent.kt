/*
 * Runs an EV charging purchase on a background task: it gets a product, then payment
 * authorization, then waits on a charging transaction component and maps that result onto the
 * promise handed back to the caller. Both purchase and resumePurchase end in
 * evChargingTransaction, which settles the promise on success, on a cancelled error or on
 * cancellation. Any other error marks the activity ledger item as failed and runs a retry block
 * instead. A fresh purchase retries by resetting the product selection and starting over. A
 * resumed purchase retries by building a new resume component. One transactionID is kept for the
 * life of the instance and shared by every attempt.
 */
package torsaria.flowcomponents.ev

import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.models.stations.EVChargingStationsPriceUpdateProtocol
import logging.Logger
import torsaria.definitions.ProductPurchaseError
import torsaria.definitions.ProductPurchaseTransaction
import torsaria.definitions.Transaction
import torsaria.definitions.ev.EVChargingProduct
import torsaria.definitions.ev.EVChargingStartedTransaction
import torsaria.definitions.ev.EVChargingTransaction
import torsaria.definitions.ev.EVChargingTransactionActivityLedgerItem
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.ActivityLedgerItemStatus
import torsaria.flowcomponents.PaymentAuthorizationProviderInterface
import torsaria.flowcomponents.ProductPurchaseComponentInterface
import torsaria.flowcomponents.ev.product_selection.EVChargingProductSelectionProviderError
import torsaria.flowcomponents.ev.product_selection.EVChargingProductSelectionProviderProtocol
import torsaria.flowcomponents.ev.requests.EVChargingStartRequestComponentProtocol
import torsaria.flowcomponents.ev.requests.EVChargingStopRequestComponentProtocol
import torsaria.flowcomponents.ev.transaction.EVChargingTransactionComponentProtocol
import torsaria.flowcomponents.ev.transaction.EVChargingTransactionError
import torsaria.flowcomponents.ev.transaction.creator.EVChargingTransactionCreatorProtocol
import java.util.UUID

class EVChargingPurchaseComponent(
        private val activityLedger: ActivityLedgerComponentInterface,
        private val transactionCreator: EVChargingTransactionCreatorProtocol,
        private val productProvider: EVChargingProductSelectionProviderProtocol,
        private val paymentAuthorizationProvider: PaymentAuthorizationProviderInterface,
        private val errorHandler: ErrorHandler,
        private val startRequestComponent: EVChargingStartRequestComponentProtocol,
        private val stopRequestComponent: EVChargingStopRequestComponentProtocol,
        private val priceUpdateDelegate: EVChargingStationsPriceUpdateProtocol
) : Component(), ProductPurchaseComponentInterface {

    /**
     * Made once per instance, so every attempt uses the same ID, including attempts after
     * failures. This ID goes both to the transaction component and to the failed ledger item, so
     * repeated failures update one ledger entry rather than adding new ones.
     */
    private val transactionID = UUID.randomUUID().toString()

    override fun purchase(): Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit> {
        val promise = Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>()
        // The promise is returned at once and settled later, because the private steps block on
        // waitForResult and so run inside async.
        async { purchase(promise) }
        return promise
    }

    override fun resumePurchase(transaction: Transaction): Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit> {
        val promise = Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>()
        async {
            // A transaction of any other type is rejected with illegalTransactionArgument before
            // any component is created.
            if (transaction !is EVChargingTransaction) {
                promise.returnError(ProductPurchaseError.illegalTransactionArgument())
                return@async
            }
            resumePurchase(transaction, promise)
        }
        return promise
    }

    /**
     * Blocks on each step in turn. Every restart reuses the same promise, so the caller sees only
     * the final outcome and none of the intermediate failures.
     */
    private fun purchase(promise: Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>) {
        Logger.event("[EVDialog] Product Selection")
        val productResult = productProvider.product().waitForResult()
        val error = productResult.error
        // Only these two selection errors end the flow here. Any other error leaves the value
        // null, so it ends as unknown below.
        if (error is EVChargingProductSelectionProviderError.cancelled) {
            promise.returnError(ProductPurchaseError.evChargingTransaction(EVChargingTransactionError.cancelled()))
            return
        } else if (error is EVChargingProductSelectionProviderError.scannedConnectorFromAnotherEVStation) {
            promise.returnError(ProductPurchaseError.evChargingTransaction(EVChargingTransactionError.scannedConnectorFromAnotherEVStation(error.error)))
            return
        }

        val product = productResult.value
        Logger.info("[EVDialog] product: $product")
        if (product == null) {
            promise.returnError(ProductPurchaseError.evChargingTransaction(EVChargingTransactionError.unknown()))
            return
        }

        Logger.info("[EVDialog] payment auth")
        val paymentAuthResult = paymentAuthorizationProvider.paymentAuthorization(product.type).waitForResult()
        val paymentAuth = paymentAuthResult.value

        Logger.info("[EVDialog] paymentAuth: $paymentAuth")
        // A missing authorization needs no ledger update, because no transaction component has
        // been created yet.
        if (paymentAuth == null) {
            // No payment authorization: start over with a fresh product selection
            productProvider.resetProductSelection()
            purchase(promise)
            return
        }
        val transactionComponent = transactionCreator.evChargingTransactionComponent(transactionID, product, paymentAuth, startRequestComponent, priceUpdateDelegate)
        // On a non-cancel failure, this block makes the user pick a product and authorize payment
        // again before a new transaction component is built.
        evChargingTransaction(product, transactionComponent, promise) {
            Logger.info("failureBlock")
            productProvider.resetProductSelection()
            purchase(promise)
        }
    }

    /**
     * Retries rebuild the resume component from the same transaction, with no product selection
     * and no payment authorization.
     */
    private fun resumePurchase(transaction: EVChargingTransaction, promise: Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>) {
        val transactionComponent = transactionCreator.evChargingTransactionResumeComponent(transaction)
        evChargingTransaction(transaction.product, transactionComponent, promise) {
            resumePurchase(transaction, promise)
        }
    }

    /**
     * Waits for the component's response and branches on its result type. On SUCCESS, it returns a
     * value only for the two completed variants.
     */
    private fun evChargingTransaction(product: EVChargingProduct, transactionComponent: EVChargingTransactionComponentProtocol, promise: Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>, failureBlock: () -> Unit) {
        val evChargingTransaction = transactionComponent.response.waitForResult()
        Logger.event("[EVProgressFlow] Recieved Result")
        val resultType = evChargingTransaction.resultType
        when (resultType) {
            Result.ResultType.SUCCESS -> {
                Logger.info("[EVProgressFlow] success: ${evChargingTransaction.value}")
                evChargingTransaction.value?.let {
                    if (it is EVChargingStartedTransaction.completedWithPaymentTransaction) {
                        Logger.event("[EVProgressFlow] completedWithPaymentTransaction")
                        promise.returnValue(
                                ProductPurchaseTransaction.completedWithPaymentTransaction(
                                        it.paymentTransaction))
                    } else if (it is EVChargingStartedTransaction.completedWithoutPaymentTransaction) {
                        Logger.event("[EVProgressFlow] completedWithoutPaymentTransaction")
                        promise.returnValue(
                                ProductPurchaseTransaction.completedWithoutPaymentTransaction)
                    }
                }
            }
            Result.ResultType.ERROR -> {
                Logger.info("[EVProgressFlow] error: ${evChargingTransaction.error}")

                val error = evChargingTransaction.error
                // A cancelled error reaches the caller as a new cancelled error. Every other error
                // is recorded as failed and retried rather than returned.
                if (error is EVChargingTransactionError.cancelled) {
                    promise.returnError(ProductPurchaseError.evChargingTransaction(EVChargingTransactionError.cancelled()))
                } else {
                    // The item name is the fixed prefix plus the connector's displayId. For
                    // example, displayId "A1" gives "Ladestander A1".
                    val item = EVChargingTransactionActivityLedgerItem(
                            activityLedgerItemID = transactionID,
                            activityLedgerItemName = "Ladestander " + product.connector.displayId,
                            activityLedgerItemStatus = ActivityLedgerItemStatus.failed
                    )
                    // The failed status is written before failureBlock runs, so it is in place
                    // before the next attempt starts.
                    activityLedger.update(item, null)
                    failureBlock()
                }
            }
            Result.ResultType.CANCELLED -> {
                // Cancellation of the transaction cancels the caller's promise rather than
                // returning an error.
                promise.cancel()
            }
        }
    }

}
