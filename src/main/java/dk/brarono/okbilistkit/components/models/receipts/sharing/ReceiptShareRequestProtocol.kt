/*
 * Sharing contract: two email variants, differing only in transaction id type, each completing
 * with null on success or a ReceiptShareRequestError.
 */
package dk.brarono.okbilistkit.components.models.receipts.sharing

import dk.brarono.componentkit2.Promise

interface ReceiptShareRequestProtocol {
    fun shareFullReceipt(transactionId: Long, deviceId: String, email: String): Promise<Nothing?, ReceiptShareRequestError, ReceiptShareRequestError>
    fun shareQuickReceipt(transactionId: String, deviceId: String, email: String): Promise<Nothing?, ReceiptShareRequestError, ReceiptShareRequestError>
}
