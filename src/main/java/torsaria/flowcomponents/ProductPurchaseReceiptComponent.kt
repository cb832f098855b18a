/*
 * Finishes a product purchase by resolving a promise with a receipt action. Before that it may
 * hand payment data to a receipt provider and notify an inactive-application listener. The
 * application state is read first and defaults to active when there is no state provider or the
 * provider yields no value. That state then decides whether the inactive notification provider is
 * called. Both optional providers are awaited with waitForResult inside the async block, so the
 * promise resolves only after they answer.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import logging.Logger
import torsaria.UIComponents.ProductPurchaseReceiptProviderComponentProtocol
import torsaria.definitions.PaymentTransaction
import torsaria.definitions.PaymentTransactionData
import torsaria.definitions.ProductPurchaseTransaction

class ProductPurchaseReceiptComponent(
    private val productPurchaseReceiptProviderComponent: ProductPurchaseReceiptProviderComponentProtocol,
    private val applicationStateProvider: ProductPurchaseCoordinatorApplicationStateProviderInterface?,
    private val productPurchaseCoordinatorInactiveApplicationNotificationProvider: ProductPurchaseCoordinatorInactiveApplicationNotificationProviderInterface?
) : Component(),
    PurchaseReceiptComponentProtocol {


    /**
     * The promise is returned at once and resolved later from the async block. Each returnValue
     * call here passes purchaseReceipt wrapping the input transaction, and none rejects the
     * promise.
     */
    override fun receipt(productPurchaseTransaction: ProductPurchaseTransaction): Promise<PurchaseReceiptCompletedAction, PurchaseReceiptComponentError, Unit> {

        val promise = Promise<PurchaseReceiptCompletedAction, PurchaseReceiptComponentError, Unit>()


        async {

            // Active is the fallback. With no provider, or a null state value, no inactive
            // notification is sent.
            var applicationState: ProductPurchaseCoordinatorApplicationState = ProductPurchaseCoordinatorApplicationState.active
            if (applicationStateProvider != null) {

                // Waits for the provider's answer. diff.value may be null, and that case is
                // handled just below.
                var diff =
                    applicationStateProvider.currentApplicationState().waitForResult()
                val providedState = diff.value


                if (providedState != null) {
                    Logger.e("Using provided application state")
                    applicationState = providedState

                } else {
                    Logger.e("Setting default application state .active")


                    applicationState = ProductPurchaseCoordinatorApplicationState.active
                }

            } else {
                Logger.e("Setting default application state .active")


                applicationState = ProductPurchaseCoordinatorApplicationState.active

            }


            // A purchase with no payment transaction still gets a receipt action. If the
            // application is inactive, the listener is told with null data, because there is no
            // payment data to pass.
            if (productPurchaseTransaction is ProductPurchaseTransaction.completedWithoutPaymentTransaction) {

                if (applicationState == ProductPurchaseCoordinatorApplicationState.inactive) {
                    if (productPurchaseCoordinatorInactiveApplicationNotificationProvider != null) {

                        productPurchaseCoordinatorInactiveApplicationNotificationProvider.productPurchaseCompleted(
                            null
                        )
                            .waitForResult()
                    }
                }

                promise.returnValue(PurchaseReceiptCompletedAction.purchaseReceipt(productPurchaseTransaction))

            }
            else if (productPurchaseTransaction is ProductPurchaseTransaction.completedWithPaymentTransaction) {

                var paymentData = productPurchaseTransaction.paymentTransaction

                if (paymentData is PaymentTransaction.completed) {

                    val transactionData = paymentData.transactionData

                    // Only product payment data goes to the receipt provider. Completed payments
                    // carrying other data kinds, and payments that are not completed, go straight
                    // to the receipt action further down.
                    if (transactionData is PaymentTransactionData.ProductPaymentTransactionData) {


                        // The provider gets the data and the payment method ID before the state
                        // check, so it is informed in both the active and the inactive state.
                        productPurchaseReceiptProviderComponent.transaction(
                            transactionData,
                            paymentData.paymentMethodID
                        )
                        when (applicationState) {
                            is ProductPurchaseCoordinatorApplicationState.active -> {
                                promise.returnValue(
                                    PurchaseReceiptCompletedAction.purchaseReceipt(
                                        productPurchaseTransaction
                                    )
                                )
                            }

                            is ProductPurchaseCoordinatorApplicationState.inactive -> {

                                // When the application is inactive, the listener receives the
                                // completed payment's transaction data and is awaited before the
                                // promise resolves. Without a listener the purchase still
                                // completes.
                                if (productPurchaseCoordinatorInactiveApplicationNotificationProvider != null) {

                                    if (paymentData is PaymentTransaction.completed) {

                                        productPurchaseCoordinatorInactiveApplicationNotificationProvider.productPurchaseCompleted(
                                            paymentData.transactionData

                                        )
                                            .waitForResult()

                                    }
                                    else {

                                        productPurchaseCoordinatorInactiveApplicationNotificationProvider.productPurchaseCompleted(
                                            null

                                        )
                                            .waitForResult()
                                    }
                                }

                                promise.returnValue(PurchaseReceiptCompletedAction.purchaseReceipt(productPurchaseTransaction))

                            }
                        }


                    }
                    else {

                            promise.returnValue(PurchaseReceiptCompletedAction.purchaseReceipt(productPurchaseTransaction))



                    }


                }
                else {
                    promise.returnValue(PurchaseReceiptCompletedAction.purchaseReceipt(productPurchaseTransaction))

                }


            }

        }



        return promise
    }
}
