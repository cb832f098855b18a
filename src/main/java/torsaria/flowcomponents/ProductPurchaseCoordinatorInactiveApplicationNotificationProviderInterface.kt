/*
 * Asked to report that a purchase finished, given nullable payment data. It answers with a
 * scheduled or error status, or fails with a coordinator error.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import torsaria.UIComponents.ProductPurchaseCoordinatorError
import torsaria.definitions.PaymentTransactionData

interface ProductPurchaseCoordinatorInactiveApplicationNotificationProviderInterface {
    fun productPurchaseCompleted(
        paymentTransactionData: PaymentTransactionData?
    ): Promise<
            ProductPurchaseCoordinatorInactiveApplicationNotificationProviderStatus,
            ProductPurchaseCoordinatorError,
            Unit,
            >
}
