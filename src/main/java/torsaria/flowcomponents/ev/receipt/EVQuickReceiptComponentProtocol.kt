/*
 * Contract to start receipt monitoring for a charging token, which yields a promise for the
 * transaction, and to stop it.
 */
package torsaria.flowcomponents.ev.receipt

import dk.brarono.componentkit2.Promise
import torsaria.definitions.PaymentTransactionData

interface EVQuickReceiptComponentProtocol {
    fun monitorReceipt(
        chargingToken: String
    ): Promise<PaymentTransactionData.EVChargingPaymentTransactionData, EVQuickReceiptError, Unit>

    fun stopMonitoring()
}
