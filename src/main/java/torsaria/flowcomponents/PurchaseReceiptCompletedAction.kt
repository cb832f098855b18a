/*
 * Outcomes of the receipt step: a receipt for a given transaction, or a restart of the purchase
 * that carries no data.
 */
package torsaria.flowcomponents

import torsaria.definitions.ProductPurchaseTransaction

sealed class PurchaseReceiptCompletedAction {

    data class purchaseReceipt(val productPurchaseTransaction: ProductPurchaseTransaction) : PurchaseReceiptCompletedAction()

    object purchaseRestarted : PurchaseReceiptCompletedAction()

}
