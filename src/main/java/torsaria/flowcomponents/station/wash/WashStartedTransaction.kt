/*
 * Result of starting a wash, with or without an attached payment transaction.
 */
package torsaria.flowcomponents.station.wash

import torsaria.definitions.PaymentTransaction

sealed class WashStartedTransaction {
    data class completedWithPaymentTransaction(val paymentTransaction: PaymentTransaction): WashStartedTransaction()
    object completedWithoutPaymentTransaction : WashStartedTransaction()
}
