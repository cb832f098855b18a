/*
 * Sealed error family for the purchase coordinator: it wraps a ProductPurchaseError, or marks an
 * unknown failure or a cancellation that arrives after the transaction completed.
 */
package torsaria.UIComponents

import dk.brarono.handleable.exception.HandleableException

import torsaria.definitions.ProductPurchaseError

sealed class ProductPurchaseCoordinatorError : HandleableException() {
    data class productPurchaseError(val transactionProductPurchaseError: ProductPurchaseError) : ProductPurchaseCoordinatorError()
    class unknown() : ProductPurchaseCoordinatorError()
    class cancelledAfterCompletedTransaction(): ProductPurchaseCoordinatorError() {

    }
}
