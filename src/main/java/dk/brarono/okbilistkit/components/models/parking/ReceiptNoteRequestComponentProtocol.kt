/*
 * Contract for the network side of saving receipt notes: each call carries the transaction id, the
 * device id and the note text already encoded as a String.
 */
package dk.brarono.okbilistkit.components.models.parking

import dk.brarono.componentkit2.Promise

interface ReceiptNoteRequestComponentProtocol {
    fun saveFullReceiptNote(
        transactionId: Long,
        deviceId: String,
        noteText: String
    ): Promise<Unit, ReceiptNoteRequestError, Unit>

    fun saveQuickReceiptNote(
        transactionId: String,
        deviceId: String,
        noteText: String
    ): Promise<Unit, ReceiptNoteRequestError, Unit>
}
