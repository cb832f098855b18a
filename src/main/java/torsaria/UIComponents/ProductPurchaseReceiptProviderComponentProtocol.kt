/*
 * Single-call contract that passes a product payment transaction and its payment method ID onward,
 * with no result.
 */
package torsaria.UIComponents

import torsaria.definitions.PaymentTransactionData

interface ProductPurchaseReceiptProviderComponentProtocol {
    fun transaction(
        paymentTransactionData: PaymentTransactionData.ProductPaymentTransactionData,
        paymentMethodID: String
    )
}
