/*
 * Declares the single entry point that starts charging for a payment authorisation and returns a
 * promise of the transaction.
 */
package torsaria.flowcomponents.ev.start

import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import torsaria.definitions.ev.EVChargingTransaction
import torsaria.flowcomponents.station.pump.PaymentAuthorization

interface EVChargingStartComponentProtocol {
    fun startCharging(paymentAuthorization: PaymentAuthorization): Promise<EVChargingTransaction, TransactionError, Unit>
}
