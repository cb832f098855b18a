/*
 * A completed purchase result that may carry a payment transaction, which may itself be
 * unavailable.
 */
package torsaria.definitions

sealed class ProductPurchaseTransaction {

    data class completedWithPaymentTransaction(val paymentTransaction: PaymentTransaction) : ProductPurchaseTransaction()
    object completedWithoutPaymentTransaction : ProductPurchaseTransaction()

}
