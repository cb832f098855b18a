/*
 * Describes what a receipt list row must supply: an id, an optional receipt, and a note decoded
 * from that receipt's encoded note.
 */
package shape.dk.okbil.pages.user.receipts

import dk.brarono.okbilistkit.entities.receipt.PurchaseReceiptNote
import dk.brarono.okbilistkit.entities.receipt.ReceiptProtocol

interface ReceiptListItemProtocol {
    fun id(): Long
    fun receiptProtocol(): ReceiptProtocol?
    val note: String?
        get() {
            val receiptProtocol = receiptProtocol() ?: return null

            val note = PurchaseReceiptNote()
            note.encoded = receiptProtocol.note
            // Decoding runs only when an encoded note exists; otherwise the fresh note's own note
            // value is returned.
            if (note.encoded != null) {
                note.note = note.decode()
            }
            return note.note
        }
}
