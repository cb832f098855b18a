/*
 * Outcome of starting a charge: it either completed with a PaymentTransaction or completed without
 * one.
 */
package torsaria.definitions.ev

import torsaria.definitions.PaymentTransaction

sealed class EVChargingStartedTransaction {

    data class completedWithPaymentTransaction(val paymentTransaction: PaymentTransaction) : EVChargingStartedTransaction()

    object completedWithoutPaymentTransaction : EVChargingStartedTransaction()

}
