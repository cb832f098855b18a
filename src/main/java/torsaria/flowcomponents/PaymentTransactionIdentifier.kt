/*
 * Values each poll request sends to look up a payment transaction; data class equality compares
 * all six fields.
 */
package torsaria.flowcomponents

import torsaria.flowcomponents.station.pump.PaymentMethodType

data class PaymentTransactionIdentifier(
  val transactionID: Int,
  val stationID: Int,
  val paymentToken: String,
  val paymentMethodID: String,
  val paymentMethodType: PaymentMethodType,
  val purchaseToken: String
)
