/*
 * Turns a finished product purchase into a receipt action. receipt() returns a promise at once and
 * unwraps the purchase in async. Anything other than a completed payment resolves immediately with
 * purchaseReceipt for the original transaction, while parking payment data is handed to the
 * receipt provider. The provider's value and error callbacks run on this component's executor, and
 * the companion helpers turn them into a receipt, a restart request or an unknown error.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import torsaria.UIComponents.ParkingPurchaseReceiptProviderCompleteCommand
import torsaria.UIComponents.ParkingPurchaseReceiptProviderComponentProtocol
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.PaymentTransactionData
import torsaria.definitions.ProductPurchaseTransaction

class ParkingPurchaseReceiptComponent(
    private val parkingPurchaseReceiptProviderComponent: ParkingPurchaseReceiptProviderComponentProtocol
): Component(), PurchaseReceiptComponentProtocol {

    // region Flow

    override fun receipt(productPurchaseTransaction: ProductPurchaseTransaction): Promise<PurchaseReceiptCompletedAction, PurchaseReceiptComponentError, Unit> {
        val response = Promise<PurchaseReceiptCompletedAction, PurchaseReceiptComponentError, Unit>()
        async {
            // Passing this gives the helper the provider field and the executor that the callbacks
            // run on.
            receiptFromTransaction(
                productPurchaseTransaction = productPurchaseTransaction,
                response = response,
                component = this
            )
        }
        return response
    }

    // endregion

    // region Promises

    private fun receiptFromTransaction(
        productPurchaseTransaction: ProductPurchaseTransaction,
        response: Promise<PurchaseReceiptCompletedAction, PurchaseReceiptComponentError, Unit>,
        component: ParkingPurchaseReceiptComponent,
    ) {
        // A purchase that did not complete with a payment transaction, such as
        // completedWithoutPaymentTransaction, still yields a plain purchaseReceipt wrapping the
        // original transaction.
        val successTransaction =
            productPurchaseTransaction as? ProductPurchaseTransaction.completedWithPaymentTransaction
        if (successTransaction == null) {
            response.returnValue(
                PurchaseReceiptCompletedAction.purchaseReceipt(
                    productPurchaseTransaction,
                )
            )
            return
        }
        val transaction =
            successTransaction.paymentTransaction as? PaymentTransaction.completed
        // A payment transaction that is not completed is handled the same way, with no provider
        // call.
        if (transaction == null) {
            response.returnValue(
                PurchaseReceiptCompletedAction.purchaseReceipt(
                    productPurchaseTransaction,
                )
            )
            return
        }
        val parkingTransactionData =
            transaction.transactionData as? PaymentTransactionData.ParkingPaymentTransactionData
        // A completed payment whose data is not parking data is the only input this method
        // rejects, with unknown.
        if (parkingTransactionData == null) {
            response.returnError(
                PurchaseReceiptComponentError.unknown()
            )
            return
        }
        // The provider needs the parking data and the completed payment's paymentMethodID; the
        // promise settles only when one of its callbacks fires.
        component.parkingPurchaseReceiptProviderComponent.transaction(
            paymentTransactionData = parkingTransactionData,
            paymentMethodID = transaction.paymentMethodID
        ).onValue(
            { command -> handleReceiptCompleteCommand(response, productPurchaseTransaction, command) },
            component.executor
        ).onError(
            { e -> handleReceiptError(response, e) },
            component.executor
        )
    }

    // endregion

    companion object {
        private fun handleReceiptCompleteCommand(
            promise: Promise<PurchaseReceiptCompletedAction, PurchaseReceiptComponentError, Unit>,
            transaction: ProductPurchaseTransaction,
            command: ParkingPurchaseReceiptProviderCompleteCommand
        ) {
            // completed returns a receipt for the original purchase. parkingRestarted returns
            // purchaseRestarted, which carries no transaction.
            when (command) {
                is ParkingPurchaseReceiptProviderCompleteCommand.completed -> {
                    promise.returnValue(
                        PurchaseReceiptCompletedAction.purchaseReceipt(
                            productPurchaseTransaction = transaction,
                        )
                    )
                }

                is ParkingPurchaseReceiptProviderCompleteCommand.parkingRestarted -> {
                    promise.returnValue(
                        PurchaseReceiptCompletedAction.purchaseRestarted
                    )
                }

                else -> {}
            }
        }

        private fun handleReceiptError(
            promise: Promise<PurchaseReceiptCompletedAction, PurchaseReceiptComponentError, Unit>,
            e: Exception
        ) {
            // The provider's exception is dropped; callers only see unknown.
            promise.returnError(
                PurchaseReceiptComponentError.unknown()
            )
        }
    }
}
