package dk.brarono.okbilistkit.components.pages.user.receipts

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.PaymentMethodType2

//sourcery: AutoMockable
interface ReceiptSharingPermissionComponentProtocol {

    /**
     * Checks the rules of sharing and returns error if sharing is not allowed
     *
     * @param receiptType: The receipt type to check for sharing
     */
    fun canShareReceipt(paymentMethodType: PaymentMethodType2, receiptType: ReceiptSharingType): Promise<Void, ReceiptSharingPermissionError, Unit>

}
