/*
 * Describes the two entry points of a purchase flow. One starts a new purchase and the other
 * continues an existing transaction, and both report the outcome through a promise.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import torsaria.definitions.ProductPurchaseError
import torsaria.definitions.ProductPurchaseTransaction
import torsaria.definitions.Transaction

interface ProductPurchaseComponentInterface {
    fun purchase(): Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>
    fun resumePurchase(
        transaction: Transaction
    ): Promise<ProductPurchaseTransaction, ProductPurchaseError, Unit>
}
