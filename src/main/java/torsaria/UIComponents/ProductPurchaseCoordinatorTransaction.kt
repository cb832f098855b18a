/*
 * Outcome the coordinator can report: a wrapped ProductPurchaseTransaction, or the singleton
 * signal that the purchase was restarted.
 */
package torsaria.UIComponents

import torsaria.definitions.ProductPurchaseTransaction

sealed class ProductPurchaseCoordinatorTransaction {
    data class productPurchaseTransaction(val productPurchaseTransaction: ProductPurchaseTransaction) : ProductPurchaseCoordinatorTransaction()
    object productPurchaseRestarted : ProductPurchaseCoordinatorTransaction()
}
