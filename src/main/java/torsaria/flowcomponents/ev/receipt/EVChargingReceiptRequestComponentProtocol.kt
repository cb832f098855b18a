package torsaria.flowcomponents.ev.receipt

import dk.brarono.componentkit2.Promise
import torsaria.definitions.PaymentTransactionData
import torsaria.flowcomponents.ev.requests.EVChargingRequestError

/**
 * Resolves with EV charging payment data for a charging token, or fails with
 * EVChargingRequestError.
 */
interface EVChargingReceiptRequestComponentProtocol {
    /// Get EVChargingReceiptRequestComponentProtocol with arguments
    /// For chargingToken pass: the charging token
    /// Returns Promise<EVChargingPaymentTransactionData, EVChargingRequestError, Unit>
    fun receipt(
        chargingToken: String
    ): Promise<PaymentTransactionData.EVChargingPaymentTransactionData, EVChargingRequestError, Unit>
}
