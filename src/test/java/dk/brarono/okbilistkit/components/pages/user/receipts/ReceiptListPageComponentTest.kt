/*
 * Checks how ReceiptListPageComponent loads a device's receipts and sorts them into periods, or
 * reports a failure. A scripted service answers every request with the given JSON. Gson reads that
 * JSON with ReceiptDeserializer, so each receipt becomes the type matching its kind. The device id
 * comes from a stub, the feature switch answers false, and errors go to a recording handler whose
 * list the failure test reads.
 */
package dk.brarono.okbilistkit.components.pages.user.receipts

import android.app.Application
import app.device.DeviceIdResolver
import app.errorhandling.ErrorMessage
import com.google.gson.GsonBuilder
import dk.brarono.okbilistkit.components.models.receipts.ReceiptListComponentApi
import dk.brarono.okbilistkit.entities.receipt.MobilePayReceiptPaymentInformation
import dk.brarono.okbilistkit.entities.receipt.ReceiptProtocol
import dk.brarono.okbilistkit.network.ConverterFactoryType
import dk.brarono.okbilistkit.network.answeringService
import dk.brarono.okbilistkit.network.call
import dk.brarono.okbilistkit.network.only
import dk.brarono.okbilistkit.network.reply
import dk.brarono.okbilistkit.network.settled
import dk.brarono.okbilistkit.serialization.ReceiptDeserializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import torsaria.recordingErrorHandler

/**
 * The receipts page: the device's purchases come back grouped by month, newest first, each with
 * its kind and payment method; a failed load is shown and the page says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiptListPageComponentTest {

    private val calls = mutableListOf<String>()
    private val shown = mutableListOf<ErrorMessage>()

    /**
     * Builds one receipt JSON. Kind 4 carries its time as Koebstid and the others as Tankningstid,
     * each in day-month-year time form. Every receipt pays with payment type 3 and sponsor number
     * 7.
     */
    private fun receipt(id: Int, type: Int, date: String) = """{"KortkoebKvitteringType":$type,"KoebIdentifikation":$id,"${if (type == 4) "Koebstid" else "Tankningstid"}":"$date",
        "Konceptanlaegsnavn":"OK Plus","BeloebInclMoms":"100.00","BetalingsmiddelInformation":{"BetalingsmiddelType":3,"Sponsoraftalenr":7}}"""

    private fun page(answer: String) = ReceiptListPageComponent(
        ReceiptListComponentApi(
            // The app's Gson client, which reads each receipt by its kind.
            answeringService(ConverterFactoryType.gson, GsonBuilder().registerTypeAdapter(ReceiptProtocol::class.java, ReceiptDeserializer()).create()) {
                calls.add(it.call); reply(it, 200, answer)
            },
            only<DeviceIdResolver>("deviceId" to { settled<String, Exception, Unit>("device-9") }),
            only("isFeatureEnabled" to { settled<Boolean, Exception, Unit>(false) })),
        recordingErrorHandler(shown))

    @Test
    fun purchasesAreGroupedByMonthNewestFirst() {
        // Receipt 2 falls in the later month, so it forms the first period alone. Receipts 3 and 1
        // share the earlier month, with 3 first because it is later in that month.
        val answer = """{"KortkoebKvitteringListe":[${receipt(1, 1, "03-02-2024 10:00:00")},${receipt(2, 2, "01-03-2024 09:00:00")},
            ${receipt(3, 4, "20-02-2024 18:30:00")}]}"""

        val periods = (page(answer).receipts().waitForResult(10.0)!!.value as ReceiptListPage.success).periods

        assertEquals(listOf("""HentKortkoebKvitteringListe {"deviceId":"device-9"}"""), calls)
        assertEquals(listOf("Marts 2024" to listOf(2L), "Februar 2024" to listOf(3L, 1L)), periods.map { p -> p.periodName to p.receipts.map { it.id } })
        // Following the period order, kinds 2, 4 and 1 come out as WashReceipt, ParkingReceipt and
        // PumpReceipt.
        assertEquals(listOf("WashReceipt", "ParkingReceipt", "PumpReceipt"), periods.flatMap { p -> p.receipts.map { it.javaClass.simpleName } })
        // Payment type 3 is read as MobilePay information, with the sponsor number 7 taken from
        // Sponsoraftalenr.
        assertEquals(7, (periods[0].receipts[0].paymentMethodInformation as MobilePayReceiptPaymentInformation).sponsorNumber)
    }

    @Test
    fun aPurchaseAfterNoonComesBeforeOneThatMorning() {
        // Both receipts fall on the same day, so the time decides the order. 12:30 must sort
        // before 09:00, so the hour has to be read on a 24-hour clock.
        val answer = """{"KortkoebKvitteringListe":[${receipt(1, 1, "05-02-2024 09:00:00")},${receipt(2, 1, "05-02-2024 12:30:00")}]}"""

        val periods = (page(answer).receipts().waitForResult(10.0)!!.value as ReceiptListPage.success).periods

        assertEquals(listOf(2L, 1L), periods.single().receipts.map { it.id })
    }

    @Test
    fun aFailedLoadIsShownAndThePageFails() {
        // An error body comes back in place of the list. The page settles with a failure value
        // rather than an error, and the handler records one message.
        val result = page("""{"ErrorCode":10024,"ErrorDescription":"Ukendt enhed"}""").receipts().waitForResult(10.0)!!.value

        assertTrue(result is ReceiptListPage.failure)
        assertEquals(1, shown.size)
    }
}
