/*
 * Turns a finished purchase into a local notification, reporting whether it was scheduled.
 * productPurchaseCompleted returns a Promise at once and runs handleProductPurchaseCompleted
 * inside async. That handler picks a title and body from the transaction data, asks the injected
 * notification component to deliver them and blocks for the result. It then settles the promise
 * with the scheduled or error status. Failures in this path are reported as the error status
 * value, not through the promise's error channel.
 */
package torsaria.UIComponents

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise

import torsaria.definitions.PaymentTransactionData
import torsaria.flowcomponents.ProductPurchaseCoordinatorInactiveApplicationNotificationProviderInterface
import torsaria.flowcomponents.ProductPurchaseCoordinatorInactiveApplicationNotificationProviderStatus

class ProductPurchaseCoordinatorInactiveApplicationNotificationProvider(
    private val notificationComponent: ProductPurchaseCoordinatorNotificationComponentInterface
) : Component(), ProductPurchaseCoordinatorInactiveApplicationNotificationProviderInterface {
    override fun productPurchaseCompleted(paymentTransactionData: PaymentTransactionData?): Promise<ProductPurchaseCoordinatorInactiveApplicationNotificationProviderStatus, ProductPurchaseCoordinatorError, Unit> {
        val response = Promise<ProductPurchaseCoordinatorInactiveApplicationNotificationProviderStatus, ProductPurchaseCoordinatorError, Unit>()
        async { handleProductPurchaseCompleted(paymentTransactionData, response, this) }
        return response
    }

    companion object {
        @JvmStatic
        private fun handleProductPurchaseCompleted(
            paymentTransactionData: PaymentTransactionData?,
            response: Promise<ProductPurchaseCoordinatorInactiveApplicationNotificationProviderStatus, ProductPurchaseCoordinatorError, Unit>,
            provider: ProductPurchaseCoordinatorInactiveApplicationNotificationProvider
        ) {
            val transactionData = paymentTransactionData as? PaymentTransactionData.ProductPaymentTransactionData
            // A non-null input that is not ProductPaymentTransactionData is rejected with the
            // error status, while a null input falls through to the generic text.
            if (paymentTransactionData != null && transactionData == null) {
                response.returnValue(ProductPurchaseCoordinatorInactiveApplicationNotificationProviderStatus.error)
                return
            }

            // Title and body of the notification; without transaction data a generic text is used
            val notificationData = transactionData?.let  {
                // Example: fuel with quantity 20, amount 300 and currency DKK gives the body "20
                // liter til 300 DKK"; other produces the same pair as missing data.
                when (it.product) {
                    PaymentTransactionData.ProductPaymentTransactionData.ProductType.fuel -> Pair("Afsluttet tankning", "${it.quantity} liter til ${it.amount} ${it.currencyCode}")
                    PaymentTransactionData.ProductPaymentTransactionData.ProductType.wash -> Pair("Afsluttet vask", "${it.amount} ${it.currencyCode}")
                    PaymentTransactionData.ProductPaymentTransactionData.ProductType.other ->  Pair("Transaktion afsluttet",  "Ingen transaktionsdata tilgængeligt")
                }
            } ?: Pair("Transaktion afsluttet", "Ingen transaktionsdata tilgængeligt")

            // The subtitle is always null here, and waitForResult holds this async worker until
            // the notification component settles its promise.
            val scheduledNotification = provider.notificationComponent.deliverNotification(
                notificationData.first,
                null,
                notificationData.second
            ).waitForResult()

            // Any delivery outcome that carries no value is reported as the error status.
            if (scheduledNotification.value == null) {
                response.returnValue(ProductPurchaseCoordinatorInactiveApplicationNotificationProviderStatus.error)
                return
            }

            response.returnValue(ProductPurchaseCoordinatorInactiveApplicationNotificationProviderStatus.scheduled)
        }
    }
}
