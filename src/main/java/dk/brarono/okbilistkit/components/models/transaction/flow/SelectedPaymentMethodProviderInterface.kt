/*
 * Resolves the chosen payment id for a product type asynchronously, failing with
 * SelectedPaymentMethodError, and accepts such errors through paymentSelectionError.
 */
package dk.brarono.okbilistkit.components.models.transaction.flow

import dk.brarono.componentkit2.Promise

import torsaria.definitions.ProductType

interface SelectedPaymentMethodProviderInterface {
    fun selectedPaymentId(
        productType: ProductType
    ) : Promise<String, SelectedPaymentMethodError, Unit>

    fun paymentSelectionError(selectedPaymentMethodError: SelectedPaymentMethodError)
}
