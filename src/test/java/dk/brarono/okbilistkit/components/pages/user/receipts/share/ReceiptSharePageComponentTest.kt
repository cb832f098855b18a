/*
 * Runs the share page against a service that records each request's endpoint and body and answers
 * with fixed JSON, a device-id holder already settled with device-9, and an error handler that
 * collects what it is asked to show. JUnit makes a new test instance for each test method, so
 * calls and shown start empty in each test. Both pages built within one test add to the same two
 * lists.
 */
package dk.brarono.okbilistkit.components.pages.user.receipts.share

import android.app.Application
import app.device.DeviceIdHolder
import app.errorhandling.ErrorMessage
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.receipts.sharing.ReceiptShareRequestComponent
import dk.brarono.okbilistkit.components.models.receipts.sharing.ReceiptShareRequestError
import dk.brarono.okbilistkit.components.models.user.email_validation.EmailValidationComponent
import dk.brarono.okbilistkit.components.models.user.login_type.EmailNotValid
import dk.brarono.okbilistkit.network.ConverterFactoryType
import dk.brarono.okbilistkit.network.answeringService
import dk.brarono.okbilistkit.network.call
import dk.brarono.okbilistkit.network.reply
import dk.brarono.okdevicekit.DeviceError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import torsaria.recordingErrorHandler

/**
 * Sharing a receipt by email: the typed address is checked and sent with the device and the
 * purchase; a bad address or a refusal is shown to the user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiptSharePageComponentTest {

    private val calls = mutableListOf<String>()
    private val shown = mutableListOf<ErrorMessage>()

    private fun page(answer: String) = ReceiptSharePageComponent(
        ReceiptShareRequestComponent(answeringService(ConverterFactoryType.gson) { calls.add(it.call); reply(it, 200, answer) }),
        object : DeviceIdHolder {
            // Settled before it is returned, so the share request never waits on the device
            // lookup.
            override fun deviceId() = Promise<String, DeviceError, Unit>().also { it.returnValue("device-9") }
        },
        recordingErrorHandler(shown), EmailValidationComponent())

    @Test
    fun theReceiptGoesToTheTypedAddress() {
        val result = page("{}").shareFullReceipt(4711, "anna @example.dk").waitForResult(10.0)!!

        assertEquals(null, result.error)
        // The space typed inside the address is gone from the Email sent, and 4711 goes as
        // KoebIdentifikation.
        assertEquals(listOf("""DelKvitteringMedKoebIdentifikation {"deviceId":"device-9","KoebIdentifikation":4711,"Email":"anna@example.dk"}"""), calls)
        assertTrue(shown.isEmpty())
    }

    @Test
    fun aBadAddressOrARefusalIsShownAndFails() {
        assertTrue(page("{}").shareQuickReceipt("tx-1", "anna@").waitForResult(10.0)!!.error is EmailNotValid)
        // The malformed address fails with EmailNotValid before any request is made.
        assertTrue(calls.isEmpty())

        val refused = page("""{"ErrorCode":10300,"ErrorDescription":"Kvitteringen findes ikke"}""")
            .shareQuickReceipt("tx-1", "anna@example.dk").waitForResult(10.0)!!.error
        assertEquals(ReceiptShareRequestError.definedAPIError(10300), refused)
        // One message for the bad address and one for the refusal.
        assertEquals(2, shown.size)
    }
}
