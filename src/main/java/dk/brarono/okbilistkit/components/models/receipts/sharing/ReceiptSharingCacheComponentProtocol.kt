/*
 * Asynchronous contract for storing and reading back receipt-sharing email addresses.
 */
package dk.brarono.okbilistkit.components.models.receipts.sharing

import dk.brarono.componentkit2.Promise

interface ReceiptSharingCacheComponentProtocol {
    /**
     * The cache component keeps only the first three distinct addresses.
     */
    fun persist(emails: List<String>): Promise<Unit, ReceiptSharingCacheError, Unit>
    fun sharingHistory(): Promise<List<String>, ReceiptSharingCacheError, Unit>
}
