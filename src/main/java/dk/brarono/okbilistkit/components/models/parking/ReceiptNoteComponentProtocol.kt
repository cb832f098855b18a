/*
 * Contract for saving a receipt note against a transaction, either the full way with a Long id or
 * the quick way with a String id; failures arrive as ReceiptNoteRequestError.
 */
package dk.brarono.okbilistkit.components.models.parking

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.receipt.PurchaseReceiptNote

interface ReceiptNoteComponentProtocol {
    fun saveFullReceiptNote(
        transactionId: Long,
        note: PurchaseReceiptNote
    ): Promise<Unit, ReceiptNoteRequestError, Unit>

    fun saveQuickReceiptNote(
        transactionId: String,
        note: PurchaseReceiptNote
    ): Promise<Unit, ReceiptNoteRequestError, Unit>
}
