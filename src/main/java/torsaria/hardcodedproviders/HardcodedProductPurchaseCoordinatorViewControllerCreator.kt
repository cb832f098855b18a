/*
 * Creates a receipt navigation step that records what it is given and shows no receipt. Each call
 * to productPurchaseReceiptViewController builds a new anonymous step object. That object's
 * transaction call only passes the payment data and the method ID to Logger2.e.
 */
package torsaria.hardcodedproviders

import torsaria.UIComponents.ProductPurchaseReceiptProviderNavigationStepProtocol
import torsaria.UIComponents.ProductPurchaseReceiptViewControllerCreatorProtocol
import torsaria.definitions.PaymentTransactionData

import logging.Logger2

class HardcodedProductPurchaseCoordinatorViewControllerCreator : ProductPurchaseReceiptViewControllerCreatorProtocol{
    override fun productPurchaseReceiptViewController(): ProductPurchaseReceiptProviderNavigationStepProtocol {
        return object : ProductPurchaseReceiptProviderNavigationStepProtocol{
            override fun transaction(paymentTransactionData: PaymentTransactionData.ProductPaymentTransactionData, paymentMethodID: String): Unit {
                Logger2.e("[HardcodedProductPurchaseCoordinatorViewControllerCreator.ProductPurchaseReceiptProviderNavigationStepProtocol] trasaction: ("+paymentTransactionData+") + paymentMethodID: ("+paymentMethodID+")")
            }

            /**
             * The identifier is a fixed string, so every step this creator returns reports the
             * same value.
             */
            override val navigationIdentifier: String
                get() = "HardcodedProductPurchaseCoordinatorViewControllerCreator - ProductPurchaseReceiptProviderNavigationStepProtocol"

        }
    }
}
