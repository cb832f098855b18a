/*
 * Turns a product purchase transaction into a receipt result, and shows the EV charging receipt
 * only when the purchase completed with a completed payment that carries EV charging data. In that
 * case it asks the provider to present the receipt and resolves once the provider answers. Any
 * other purchase or payment state passes straight through as a receipt action. A completed payment
 * with other data, or a provider error, becomes an unknown error.
 */
package torsaria.flowcomponents.ev.receipt

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.actions.PromiseFactory
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.PaymentTransactionData
import torsaria.definitions.ProductPurchaseTransaction
import torsaria.flowcomponents.PurchaseReceiptCompletedAction
import torsaria.flowcomponents.PurchaseReceiptComponentError
import torsaria.flowcomponents.PurchaseReceiptComponentProtocol

/**
 * This component displays a purchase receipt.
 */
class EVChargingPurchaseReceiptComponent(
    private val provider: EVChargingPurchaseReceiptProvider
) : Component(),
    PurchaseReceiptComponentProtocol {

    /**
     * Get PurchaseReceiptComponentProtocol with arguments
     * For productPurchaseTransaction pass: ProductPurchaseTransaction
     * @return Promise<PurchaseReceiptCompletedAction, PurchaseReceiptComponentError, Unit>
     */
    override fun receipt(productPurchaseTransaction: ProductPurchaseTransaction):
        Promise<PurchaseReceiptCompletedAction, PurchaseReceiptComponentError, Unit> {
        // Every branch below resolves this promise; on the EV path that happens only once the
        // provider's promise yields a value or an error.
        val promise = PromiseFactory.newPromise<PurchaseReceiptCompletedAction, PurchaseReceiptComponentError, Unit>("[EVProgressFlow]")

        async {
            // Example: a purchase that is not completedWithPaymentTransaction skips the receipt
            // screen and resolves at once with purchaseReceipt for that same transaction.
            when (productPurchaseTransaction) {
                is ProductPurchaseTransaction.completedWithPaymentTransaction -> {
                    when (val paymentTransaction = productPurchaseTransaction.paymentTransaction) {
                        is PaymentTransaction.completed -> {
                            when (val transactionData = paymentTransaction.transactionData) {
                                is PaymentTransactionData.EVChargingPaymentTransactionData -> {
                                    // Completed is the only provider command, so any provider
                                    // value maps to a receipt action; the provider's error detail
                                    // is dropped and replaced by unknown.
                                    provider.transaction(transactionData, paymentTransaction.paymentMethodID)
                                        .onValue({ value ->
                                            when (value) {
                                                is EVChargingPurchaseReceiptProviderCompleteCommand.completed -> {
                                                    // The caller gets back its own purchase transaction,
                                                    // not the provider's data.
                                                    promise.returnValue(PurchaseReceiptCompletedAction.purchaseReceipt(productPurchaseTransaction))
                                                }
                                            }
                                        }, executor)
                                        .onError({ error ->
                                            promise.returnError(PurchaseReceiptComponentError.unknown())
                                        }, executor)
                                }
                                else -> promise.returnError(PurchaseReceiptComponentError.unknown())
                            }
                        }
                        else -> promise.returnValue(PurchaseReceiptCompletedAction.purchaseReceipt(productPurchaseTransaction))
                    }
                }
                else -> promise.returnValue(PurchaseReceiptCompletedAction.purchaseReceipt(productPurchaseTransaction))
            }
        }
        return promise
    }
}
