/*
 * Immutable wrapper holding the completed product purchase transaction that a receipt refers to.
 */
package torsaria.flowcomponents

import torsaria.definitions.ProductPurchaseTransaction

data class PurchaseReceipt(val productPurchaseTransaction: ProductPurchaseTransaction)
