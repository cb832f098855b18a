/*
 * Contract to watch a parking payment transaction until it resolves, and to stop watching on
 * request.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import torsaria.definitions.PaymentTransaction

interface ParkingPaymentTransactionComponentProtocol {
    fun stopMonitoring()
    fun monitorTransaction(): Promise<PaymentTransaction, PaymentTransactionError, Unit>
}
