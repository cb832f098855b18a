/*
 * Models the two successful results of opening a pump: with or without a payment transaction.
 */
package torsaria.flowcomponents.station.pump

import torsaria.definitions.PaymentTransaction

sealed class PumpOpenTransaction {
  data class completedWithPaymentTransaction(val paymentTransaction: PaymentTransaction) : PumpOpenTransaction()
  object completedWithoutPaymentTransaction : PumpOpenTransaction()
}
