/*
 * Declares the two receipt-sharing operations: full receipts keyed by a numeric transaction id and
 * quick receipts keyed by a string id.
 */
package dk.brarono.okbilistkit.components.pages.user.receipts.share

import dk.brarono.componentkit2.Promise

interface ReceiptSharePageComponentProtocol {

    fun shareFullReceipt(
        transactionId: Long,
        email: String
    ): Promise<Void, Exception, Unit>

    fun shareQuickReceipt(
        transactionId: String,
        email: String
    ): Promise<Void, Exception, Unit>
}
