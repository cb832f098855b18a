/*
 * Contract for the receipt step: given a finished purchase transaction, it asynchronously yields a
 * completed action or a receipt error.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import torsaria.definitions.ProductPurchaseTransaction

interface PurchaseReceiptComponentProtocol {
    fun receipt(productPurchaseTransaction: ProductPurchaseTransaction): Promise<PurchaseReceiptCompletedAction, PurchaseReceiptComponentError, Unit>

}
