/*
 * Starts the app against an EvRoutes built with evShown = false. It then forces a charger refresh
 * and fakes arrival at a charger by emitting on the location status stream. After letting the main
 * looper run, it checks that the feature reads as disabled, that the charger is unknown, and that
 * no EV popover is the current dialog.
 */
package shape.dk.okbil.pages.find.ev_charging

import android.os.Looper
import app.dialog.DialogQueue
import app.di.AppComponentFactory
import backend.AccountRoutes
import backend.EvRoutes
import backend.LocalBackend
import backend.PaymentRoutes
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shape.dk.okbil.pages.find.ev_charging.popover.EVPopoverViewModel
import shape.dk.okbil.startApp

/**
 * Where the back end does not offer EV charging to the device (Feature/showEl), the app fetches no
 * chargers and arriving at one opens no popover.
 */
@RunWith(RobolectricTestRunner::class)
class EVChargingNotOfferedTest {

    companion object {
        lateinit var backend: LocalBackend
        @BeforeClass @JvmStatic fun up() {
            backend = LocalBackend(listOf("appservice-test.example"), listOf(AccountRoutes(), EvRoutes(PaymentRoutes(), evShown = false))).start()
        }
        @AfterClass @JvmStatic fun down() = backend.shutdown()
    }

    @Test
    fun noChargerIsFetchedAndArrivingOpensNoPopover() {
        startApp()
        val ev = AppComponentFactory.evChargingComponent()
        // Called directly, since the map that would ask for chargers is never shown here.
        ev.refreshChargingLocations()
        // Built locally, because the app is expected to have no charger to look up.
        val location = EVChargingLocation(EVIdentifier("DK*OKE*L1"), latitude = 56.12, longitude = 10.16)
        AppComponentFactory.productLocationStatus().stream.emit(ProductArrivalStatus.atEVChargingLocation(location, listOf(), listOf(location)))
        // A fixed wait of 100 rounds × 30 ms, about 3 seconds, because the test expects nothing to
        // appear and cannot poll for it.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

        // Uses assertEquals(false, …) rather than assertFalse, so a null value fails too.
        assertEquals(false, ev.isFeatureEnabled().waitForResult().value)
        assertEquals(null, ev.chargingLocation(EVIdentifier("DK*OKE*L1")).waitForResult().value)
        assertFalse((AppComponentFactory.dialogQueue as DialogQueue).currentDialog is EVPopoverViewModel)
    }
}
