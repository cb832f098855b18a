package shape.dk.okbil.pages.user.receipts

import dk.brarono.okbilistkit.entities.receipt.MobilePayReceiptPaymentInformation
import dk.brarono.okbilistkit.entities.receipt.OtherReceipt
import dk.brarono.okbilistkit.entities.receipt.ReceiptProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * A receipt row shows the note the user wrote on the purchase: the server keeps it URL-encoded,
 * the row decodes it and shows at most 60 characters.
 */
class ReceiptListNoteTest {

    private fun row(note: String?): ReceiptListItemProtocol {
        val receipt = OtherReceipt(
            "OK Plus", "Vejen 1", "8000 Aarhus", 42L, "5.00", "25", "20.00", "25.00", "DKK",
            note, "01-02-2024 10:00:00", "0", null,
            MobilePayReceiptPaymentInformation(null, null, 3), "Kaffe"
        )
        return object : ReceiptListItemProtocol {
            override fun id(): Long = receipt.id
            override fun receiptProtocol(): ReceiptProtocol = receipt
        }
    }

    @Test
    fun decodesTheStoredNoteAndCutsItTo60Characters() {
        assertEquals("Tur til Skagen + kaffe", row("Tur%20til%20Skagen%20+%20kaffe").note)
        assertEquals("a".repeat(60), row("a".repeat(70)).note)
        assertNull(row(null).note)
    }
}
