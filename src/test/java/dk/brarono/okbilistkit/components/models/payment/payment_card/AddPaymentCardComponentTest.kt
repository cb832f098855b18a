/*
 * Drives the whole add-card flow of AddPaymentCardComponent against a scripted HTTP service and
 * stub collaborators, recording what each one receives. The service answers any path ending in V2
 * with a registration start that carries a transaction id and a terminal URL. It answers every
 * other call with a registered card. The test checks the returned card, what the terminal stub
 * got, each request in order, and the card and token passed on to the registered-methods and
 * biometric stubs.
 */
package dk.brarono.okbilistkit.components.models.payment.payment_card

import android.app.Application
import app.cardstate.PaymentCard2
import app.device.DeviceApi
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodsWithStoredPinEnabledComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.network.SilentErrorHandler
import dk.brarono.okbilistkit.network.answeringService
import dk.brarono.okbilistkit.network.call
import dk.brarono.okbilistkit.network.only
import dk.brarono.okbilistkit.network.reply
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Adding a payment card: the registration is opened, the card terminal is shown with the merchant
 * of the answer, the chosen PIN is sent only as its SHA-256 hash, and the new card joins the
 * registered payment methods.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddPaymentCardComponentTest {

    @Test
    fun theCardFromTheTerminalIsRegisteredWithTheHashedPin() {
        // Each request is logged as its call string, a name followed by the JSON body, as the
        // final assertion shows.
        val calls = mutableListOf<String>()
        val service = answeringService {
            calls.add(it.call)
            // Routing is by path suffix alone. The merchant id 12002682 and transaction tx-77
            // inside the terminal URL are what the terminal stub is later expected to receive.
            reply(it, 200, if (it.url.encodedPath.endsWith("V2")) """{"InitierBetalingskortRegistreringV2Result":
                {"InitielRegistreringTransactionId":"tx-77","TerminalUrl":"https://terminal.example/pay?merchantId=12002682&id=tx-77"}}"""
            else """{"RegistrerBetalingskortResult":{"Korttoken":"card-1","Korttekst":"Visa","MaskeretPan":"4571 XXXX XXXX 1234"}}""")
        }
        val terminal = mutableListOf<String>()
        val added = mutableListOf<PaymentCard2>()
        val biometric = mutableListOf<Any?>()
        // Each only(...) stub is given one named member. added records the card and settles at
        // once, setAllowsBiometricAuthentication records its first argument, and deviceId answers
        // device-9.
        val component = AddPaymentCardComponent(
            only<RegisteredPaymentMethodComponentInterface>("added" to { args ->
                added.add(args[0] as PaymentCard2); Promise<Void, RegisteredPaymentMethodError, Unit>().also { it.returnValue(null) } }),
            only(), PaymentCardRequestComponent(service), SilentErrorHandler,
            only<PaymentMethodsWithStoredPinEnabledComponentInterface>("setAllowsBiometricAuthentication" to { args ->
                biometric.add(args[0]); Promise<Unit, Exception, Unit>().also { it.returnValue(Unit) } }),
            only<DeviceApi>("deviceId" to { Promise<String, DeviceError, Unit>().also { it.returnValue("device-9") } }))

        // Both providers settle at once. The terminal stub records the merchant id, the
        // transaction id and the test-mode flag, then reports success. The PIN provider answers
        // 1234.
        val card = component.beginRegistration(
            object : AddPaymentCardDetailsProviderInterface {
                override fun setup() {}
                override fun begin(merchantId: String, transactionId: String, redirectURL: String, isTestMode: Boolean) =
                    Promise<Boolean, AddPaymentCardError, Void>().also { terminal.add("$merchantId $transactionId $isTestMode"); it.returnValue(true) }
            },
            object : AddPaymentCardPinProviderInterface {
                override fun pincode() = Promise<String, AddPaymentCardError, Void>().also { it.returnValue("1234") }
            },
            object : AddPaymentCardStatusComponentInterface {
                override fun addPaymentCardStatusCancelled() {}
                override fun addPaymentCardStatusComplete() {}
            }).waitForResult(10.0)!!.value

        // The token card-1 comes from Korttoken in the second scripted answer.
        assertEquals("card-1", card.token)
        assertEquals(listOf("12002682 tx-77 true"), terminal)
        // Order matters: the registration start comes first, and the second call reuses its
        // transaction id tx-77. pinkodeHash carries a hex digest in place of the digits 1234, and
        // korttekst is sent empty.
        assertEquals(listOf(
            """InitierBetalingskortRegistreringV2 {"deviceId":"device-9","redirectUrl":"http://redirect.example"}""",
            """RegistrerBetalingskort {"deviceId":"device-9","initielRegistreringTransactionId":"tx-77",""" +
                """"pinkodeHash":"03ac674216f3e15c761ee1a5e255f067953623c8b388b4459e13f978d7c846f4","korttekst":""}"""), calls)
        assertEquals(listOf<PaymentCard2>(card), added)
        // The biometric stub receives the new card's token, not the card object.
        assertEquals(listOf<Any?>("card-1"), biometric)
    }
}
