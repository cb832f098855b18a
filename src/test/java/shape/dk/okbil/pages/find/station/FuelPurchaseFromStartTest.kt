package shape.dk.okbil.pages.find.station

import backend.AccountRoutes
import backend.LocalBackend
import backend.PaymentRoutes
import backend.PumpRoutes
import dk.ok.android.findtank.business.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.station.popover.fuel.FuelProgressNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.pin.PinCodeNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.receipts.ReceiptNavigationStepViewModel
import torsaria.definitions.ProductType

/**
 * Fuel from the app's start against the back end's stand-in: the user, with a payment card that the
 * back end knows on the device, arrives at a station, picks the pump and the card, gives the PIN; the
 * back end opens the pump, and once the pump reports what was fuelled the app shows the receipt.
 */
@RunWith(RobolectricTestRunner::class)
class FuelPurchaseFromStartTest {

    companion object {
        lateinit var backend: LocalBackend
        val payments = PaymentRoutes()
        val pumps = PumpRoutes(payments)

        @BeforeClass @JvmStatic
        fun up() {
            backend = LocalBackend(listOf("appservice-test.example"), listOf(AccountRoutes(payments), payments, pumps)).start()
        }

        @AfterClass @JvmStatic
        fun down() = backend.shutdown()
    }

    @After
    fun clearAppState() {
        clearSharedAppState()
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** Starts the app with the card [token] on the device, arrives at the station, picks its pump and the card, and gives [pin]. */
    private fun fuelWith(token: String, pin: String): MainActivity {
        val main = pickAtStation(viby(), ProductType.fuel, token)
        waitFor("PIN step") { step<PinCodeNavigationStepViewModel>() != null }
        step<PinCodeNavigationStepViewModel>()!!.onPincode(pin)
        return main
    }

    private fun openPump(): FuelProgressNavigationStepViewModel {
        waitFor("open pump") { step<FuelProgressNavigationStepViewModel>()?.closePumpButtonEnabled?.get() == true }
        val progress = step<FuelProgressNavigationStepViewModel>()!!
        assertEquals(text(R.string.pump_progress_open_state_title), progress.stateLabelText.get())
        return progress
    }

    @Test
    fun thePumpOpensAfterThePinAndTheReceiptShowsWhatWasFuelled() {
        payments.registerPaymentCard("device-1", "card-fuel", "Dankort", "XXXX XXXX XXXX 1234", 1, "1234")
        fuelWith("card-fuel", "1234")
        openPump()

        pumps.fuel(12, 3, "Blyfri 95", 20.0, 13.5)
        waitFor("receipt") { showAnimations(); step<ReceiptNavigationStepViewModel>()?.amountInclVAT?.get() != null }
        val receipt = step<ReceiptNavigationStepViewModel>()!!
        assertEquals("DKK 270,00", receipt.amountInclVAT.get())
        assertEquals("20,00 L", receipt.quantity.get())
    }

    @Test
    fun aWrongPinIsRefusedAndTheAppAsksForItAgain() {
        payments.registerPaymentCard("device-1", "card-pin", "Dankort", "XXXX XXXX XXXX 1234", 1, "1234")
        fuelWith("card-pin", "9999")
        waitFor("wrong PIN") { step<PinCodeNavigationStepViewModel>()?.notifyingPinLabel?.get() == text(R.string.wrong_pincode) }

        step<PinCodeNavigationStepViewModel>()!!.onPincode("1234")
        openPump().closePumpButtonPressed(null)
        // The close button goes once the back end has closed the pump.
        waitFor("closed pump") { step<FuelProgressNavigationStepViewModel>()?.pumpClosed?.get() == true }
    }
}
