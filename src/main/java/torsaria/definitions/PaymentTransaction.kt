/*
 * Models a payment result: completed with its data and method ID, or unavailable.
 */
package torsaria.definitions

sealed class PaymentTransaction {
    data class completed(val transactionData: PaymentTransactionData, val paymentMethodID: String) : PaymentTransaction()
    object unavailable : PaymentTransaction()
}
