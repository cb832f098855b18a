/*
 * Checks how MobilePayStationReservationAmountComponent turns remote settings into a fuel and a
 * wash reservation amount. A fake configuration module answers remoteSettings with a promise
 * holding the given settings, or failing with an IOException when none are given. Every other
 * member of the fake returns an unsettled promise or does nothing. Each test builds the component
 * on that fake and blocks on the returned promise with the await helper, then checks the value or
 * error that comes out.
 */
package dk.brarono.okbilistkit.components.models.payment.mobilepay

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.application.configuration.entities.LocalSettings
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException
import java.math.BigDecimal
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * MobilePay reserves an amount before the pump opens or the wash starts; the amounts come from the
 * remote settings, and without one no purchase may start.
 */
class MobilePayStationReservationAmountComponentTest {

    /** The app configuration as far as the reservation reads it: the remote settings, or a failure. */
    private class Configuration(private val settings: RemoteSettings?) : AppConfigurationModule {
        /**
         * A new promise is made and settled on each call. Passing null makes it fail with an
         * IOException, which is how the unreadable-settings case is built.
         */
        override fun remoteSettings() = Promise<RemoteSettings, Exception, Unit>().also {
            if (settings == null) it.returnError(IOException("offline")) else it.returnValue(settings)
        }
        override fun localSettings() = Promise<LocalSettings, Exception, Unit>()
        override fun observeLocalSettings(observerKey: ObserverKey) = Promise<Unit, Exception, LocalSettings>()
        override fun setMapFilterType(filter: MapFilter) {}
        override fun refreshRemoteSettings() {}
        override fun observeRemoteSettings(observerKey: ObserverKey) = Promise<Unit, Exception, RemoteSettings>()
        override fun shouldBlockApp() {}
    }

    /**
     * Blocks the test thread until the promise reports a result, and fails the test if no answer
     * comes within five seconds. The second argument runs each given task at once on the calling
     * thread. result is set before the latch is counted down, so the non-null read on return is
     * only reached after a result arrived.
     */
    private fun <V, E> Promise<V, E, *>.await(): Result<V, E> {
        val latch = CountDownLatch(1)
        var result: Result<V, E>? = null
        onResult({ result = it; latch.countDown() }, { it.run() })
        assertTrue("no answer", latch.await(5, TimeUnit.SECONDS))
        return result!!
    }

    @Test
    fun fuelAndWashReserveTheirOwnAmounts() {
        val component = MobilePayStationReservationAmountComponent(Configuration(RemoteSettings(
            carwashSecurityText = "Bliv i bilen",
            _mobilePayPumpReservationAmount = BigDecimal("1000"),
            _mobilePayWashReservationAmount = BigDecimal("199.50")
        )))

        // BigDecimal equality includes the scale, so the expected values keep the exact scales of
        // the settings: 199.50 would not equal 199.5.
        assertEquals(BigDecimal("1000"), component.fuelReservationAmount().await().value)
        assertEquals(BigDecimal("199.50"), component.washReservationAmount().await().value)
    }

    @Test
    fun withoutAnAmountNothingIsReserved() {
        // Only the fuel amount is set: a wash has no known reservation and fails instead of
        // reserving zero.
        val component = MobilePayStationReservationAmountComponent(Configuration(RemoteSettings(
            carwashSecurityText = "Bliv i bilen",
            _mobilePayPumpReservationAmount = BigDecimal("1000")
        )))

        // Only the fuel amount is set here, so the wash result must carry an error and no value
        // rather than a zero amount.
        val wash = component.washReservationAmount().await()
        assertNull(wash.value)
        assertNotNull(wash.error)
    }

    @Test
    fun unreadableSettingsFailTheReservation() {
        val component = MobilePayStationReservationAmountComponent(Configuration(null))

        // The IOException from the fake is expected to reach the caller as the error itself.
        assertTrue(component.fuelReservationAmount().await().error is IOException)
    }
}
