/*
 * Takes a parking transaction and a payment method ID, and answers with a promise of the receipt
 * step's outcome.
 */
package torsaria.UIComponents

import dk.brarono.componentkit2.Promise
import torsaria.definitions.PaymentTransactionData

interface ParkingPurchaseReceiptProviderComponentProtocol {
    fun transaction(paymentTransactionData: PaymentTransactionData.ParkingPaymentTransactionData, paymentMethodID: String): Promise<ParkingPurchaseReceiptProviderCompleteCommand, Exception, Unit>
}
