package shape.dk.okbil.pages.user.receipts

import com.google.firebase.FirebaseApp
import dk.brarono.okbilistkit.entities.receipt.MobilePayReceiptPaymentInformation
import dk.brarono.okbilistkit.entities.receipt.OtherReceipt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shape.dk.okbil.WithAccountBackend

/**
 * A full receipt's details with an empty stored note and no purchase date: the note counts as not
 * written, and the date is shown as the server sent it.
 */
@RunWith(RobolectricTestRunner::class)
class StationReceiptDetailsTest : WithAccountBackend() {

    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    @Test
    fun emptyNoteAndMissingDate() {
        val receipt = OtherReceipt(
            "OK Plus", "Vejen 1", "8000 Aarhus", 42L, "5.00", "25", "20.00", "25.00", "DKK",
            "", "", "0", null, MobilePayReceiptPaymentInformation(null, null, 3), "Kaffe"
        )
        val details = StationReceiptViewModel(receipt) {}
        details.note(StationReceiptViewType.fullReceipt(receipt))
        assertFalse(details.hasWrittenNote.get())

        details.date(StationReceiptViewType.fullReceipt(receipt))
        assertEquals("", details.date.get())
    }
}
