/*
 * Registers the app's two real trackers, DiagnosticsAnalyticsTracker and AnalyticsTracker, as
 * PaymentComponent's listeners. It then checks what they write to the Robolectric log under the
 * tag "OKApp" when a pump opens. AppState gets the application context, and logging is switched on
 * before each tracker's setup() runs. @After removes the listeners and disables PaymentComponent,
 * since both settings live on PaymentComponent itself. Writing may finish on another thread, so
 * logLines polls until enough lines exist.
 */
package diagnostics

import app.bootstrap.AppState
import app.errorhandling.ErrorMessage
import app.errorhandling.ErrorMessageProvider
import app.errorhandling.ErrorMessaging
import app.errorhandling.Handleable
import app.parking.payment2.PaymentComponent
import app.tracking2.PumpTrackingComponent
import dk.brarono.componentkit2.Promise
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import torsaria.flowcomponents.PaymentCardType
import torsaria.flowcomponents.station.pump.PaymentMethodType

/**
 * The pump flow's tracking reaches the app's two trackers through PaymentComponent: the
 * diagnostics log gets its line, the app-events tracker the payment labels and the purchase.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsTrackersTest {

    @Before
    fun registerTrackers() {
        AppState.appContext = RuntimeEnvironment.getApplication()
        AppState.loggingEnabled = true
        val trackers = listOf(DiagnosticsAnalyticsTracker(), AnalyticsTracker())
        trackers.forEach { it.setup() }
        PaymentComponent.enabled = true
        PaymentComponent.paymentMethods = trackers
    }

    @After
    fun unregister() {
        PaymentComponent.paymentMethods = emptyList()
        PaymentComponent.enabled = false
    }

    private val tracking = PumpTrackingComponent(object : ErrorMessageProvider {
        override fun <I, O> getErrorMessage(error: I): Promise<ErrorMessage, O, Unit>
                where I : Exception, I : Handleable, I : ErrorMessaging, O : Exception, O : Handleable, O : ErrorMessaging =
            Promise<ErrorMessage, O, Unit>().also { it.returnValue(ErrorMessage("Fejl", "")) }
    })

    /** The app's log lines, waiting (bounded) until count of them have been written. */
    private fun logLines(count: Int): List<String> {
        // Bounded at 5 seconds; after that it returns whatever is there, and the assertions report
        // what is missing.
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            val lines = ShadowLog.getLogsForTag("OKApp").map { it.msg }
                .filter { it.startsWith("Open pump") || it.startsWith("[AppEvents]") }
            if (lines.size >= count || System.currentTimeMillis() > deadline) return lines
            // Short pause between polls so the writing thread can progress.
            Thread.sleep(20)
        }
    }

    @Test
    fun anOpenedPumpIsLoggedAndCountedAsAPaymentWithItsMethod() {
        tracking.trackPumpOpen("T-17", PaymentMethodType.PaymentCard(PaymentCardType.DanCard), 3, 4)

        val lines = logLines(5)

        // The diagnostics line names the method as CARD, followed by three payment labels in this
        // order: general, gas, then card-and-gas.
        assertEquals(
            listOf(
                "Open pump CARD",
                "[AppEvents] PAYMENT ",
                "[AppEvents] PAYMENT_GAS ",
                "[AppEvents] PAYMENT_CARD_GAS ",
            ),
            lines.take(4)
        )
        // The purchase line is checked by its prefix and two contained fields only, so its other
        // fields and their order may vary.
        assertEquals(true, lines[4].startsWith("[AppEvents] purchase") && "product=FUEL" in lines[4] && "payment_method=CARD" in lines[4])
    }
}
