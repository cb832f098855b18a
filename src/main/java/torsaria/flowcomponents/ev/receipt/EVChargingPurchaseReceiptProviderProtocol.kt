package torsaria.flowcomponents.ev.receipt

import dk.brarono.componentkit2.Promise
import torsaria.definitions.PaymentTransactionData

/**
 * Protocol for displaying an EV charging purchase receipt.
 */
interface EVChargingPurchaseReceiptProviderProtocol {
    /**
     * Get EVChargingPurchaseReceiptProviderProtocol with arguments
     * For paymentTransactionData pass: EVChargingPaymentTransactionData
     * For paymentMethodID pass: String
     * @return Promise<EVChargingPurchaseReceiptProviderCompleteCommand, Exception, Unit>
     */
    fun transaction(
        paymentTransactionData: PaymentTransactionData.EVChargingPaymentTransactionData,
        paymentMethodID: String
    ): Promise<EVChargingPurchaseReceiptProviderCompleteCommand, Exception, Unit>
}
