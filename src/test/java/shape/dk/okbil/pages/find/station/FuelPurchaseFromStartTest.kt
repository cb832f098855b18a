package shape.dk.okbil.pages.find.station

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.dialog.DialogQueue
import app.di.AppComponentFactory
import backend.LocalBackend
import backend.PaymentRoutes
import backend.PumpRoutes
import dk.brarono.allanaction.demo.FrameAnimationImageView
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationType
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.ok.android.findtank.business.R
import java.time.Duration
import navigation.DialogCategory
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import services.ServiceLocator
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.station.popover.ProductItemViewModel
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel
import shape.dk.okbil.pages.find.station.popover.fuel.FuelProgressNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionItemViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionPopoverViewModel
import shape.dk.okbil.pages.find.station.popover.pin.PinCodeNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.receipts.ReceiptNavigationStepViewModel
import shape.dk.okbil.pickPaymentCard
import shape.dk.okbil.startApp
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
            backend = LocalBackend(listOf("appservice-test.example"), listOf(payments, pumps)).start()
        }

        @AfterClass @JvmStatic
        fun down() = backend.shutdown()
    }

    @After
    fun clearAppState() {
        clearSharedAppState()
    }

    private val station = Station(
        id = 12, type = StationType.ok, name = "OK Viby", address1 = "Skanderborgvej 1", address2 = "8260 Viby J",
        facilities = listOf(), latitude = "56.12", longitude = "10.16",
        _pumps = listOf(Station.Pump(3, listOf(Station.Pump.Product.bf95))),
        washHalls = listOf(), phoneNumber = "", washHallPhoneNumber = ""
    )

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("no $what", System.currentTimeMillis() < end)
            // The clock moves on too, so the pump's animations run to their end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private inline fun <reified T> step(): T? = ServiceLocator.getCardService().dialogs
        .lastOrNull { it.identifier.id == DialogCategory.StationPopover }?.navController
        .let { (it as? DaldaTraViewModel)?.items.orEmpty() }.filterIsInstance<T>().lastOrNull()

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Robolectric never makes the popover's window visible to its images, so the pump's animations
     * (which the flow waits for) would not play: their drawables are shown as the window would.
     */
    private fun showAnimations() = ShadowDialog.getShownDialogs().flatMap { views(it.window!!.decorView) }
        .filterIsInstance<FrameAnimationImageView>().forEach { it.drawable?.setVisible(true, false) }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** Starts the app with the card [token] on the device, arrives at the station, picks its pump and the card, and gives [pin]. */
    private fun fuelWith(token: String, pin: String): MainActivity {
        val main = startApp()
        AppComponentFactory.apiClient.saveDevice(Device(paymentCards = listOf(
            PaymentCard(token, "Dankort", cardType = 1, number = "XXXX XXXX XXXX 1234")))).waitForResult()
        AppComponentFactory.productLocationStatus().stream.emit(ProductArrivalStatus.atStation(station, listOf(station), listOf()))

        var pump: ProductItemViewModel? = null
        waitFor("station popover") {
            val popover = (AppComponentFactory.dialogQueue as DialogQueue).currentDialog as? StationPopoverViewModel
            pump = popover?.productsNavigationStepViewModel?.getProductsSectionItems().orEmpty()
                .firstOrNull { it.productType == ProductType.fuel }?.items?.filterIsInstance<ProductItemViewModel>()?.firstOrNull()
            pump != null
        }
        pump!!.onProductItemClicked(main.window.decorView)

        var card: PaymentMethodSelectionItemViewModel? = null
        waitFor("payment method step") {
            card = ServiceLocator.getCardService().dialogs.lastOrNull { it.identifier.id == DialogCategory.PaymentMethodPreferred }
                ?.navController.let { (it as? DaldaTraViewModel)?.items.orEmpty() }
                .filterIsInstance<PaymentMethodSelectionPopoverViewModel>().firstOrNull()
                ?.items?.filterIsInstance<PaymentMethodSelectionItemViewModel>()?.firstOrNull()
            card != null
        }
        pickPaymentCard(card!!, token, main.window.decorView)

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
        payments.registerPaymentCard("no-device-id", "card-fuel", "Dankort", "XXXX XXXX XXXX 1234", 1, "1234")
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
        payments.registerPaymentCard("no-device-id", "card-pin", "Dankort", "XXXX XXXX XXXX 1234", 1, "1234")
        fuelWith("card-pin", "9999")
        waitFor("wrong PIN") { step<PinCodeNavigationStepViewModel>()?.notifyingPinLabel?.get() == text(R.string.wrong_pincode) }

        step<PinCodeNavigationStepViewModel>()!!.onPincode("1234")
        openPump().closePumpButtonPressed(null)
        // The close button goes once the back end has closed the pump.
        waitFor("closed pump") { step<FuelProgressNavigationStepViewModel>()?.pumpClosed?.get() == true }
    }
}
