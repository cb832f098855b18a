package shape.dk.okbil.pages.find.ev_charging

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import app.dialog.DialogQueue
import app.di.AppComponentFactory
import backend.AccountRoutes
import backend.EvRoutes
import backend.LocalBackend
import backend.PaymentRoutes
import com.airbnb.lottie.LottieAnimationView
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import java.time.Duration
import navigation.DialogCategory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import services.ServiceLocator
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingConnectorCellItemViewModel
import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingProgressViewModel
import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingStationViewModel
import shape.dk.okbil.pages.find.ev_charging.popover.EVReceiptNavigationStepViewModel
import shape.dk.okbil.pages.find.ev_charging.popover.qr.EVChargingQrCameraViewModel
import shape.dk.okbil.pages.find.ev_charging.popover.qr.EVChargingQrManualInputViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionItemViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionPopoverViewModel
import shape.dk.okbil.pages.find.station.popover.pin.PinCodeNavigationStepViewModel
import shape.dk.okbil.pickPaymentCard
import shape.dk.okbil.startApp

/**
 * EV charging from the app's start, against the back end's stand-in: the back end allows EV
 * charging and sends its chargers; arriving at one opens its popover with the connectors' statuses;
 * the QR scanner's code (typed in, as the camera stand-in delivers no picture) finds the connector;
 * after the payment card and its PIN the charging starts and its energy grows; stopping it ends it
 * with the back end's receipt.
 */
@RunWith(RobolectricTestRunner::class)
class EVChargingFromStartTest {

    companion object {
        val payments = PaymentRoutes()
        val ev = EvRoutes(payments)
        lateinit var backend: LocalBackend
        @BeforeClass @JvmStatic fun up() {
            payments.registerPaymentCard("device-1", "card-ev", "Dankort", "XXXX XXXX XXXX 1234", 1, "1234")
            backend = LocalBackend(listOf("appservice-test.example"), listOf(AccountRoutes(payments), payments, ev)).start()
        }
        @AfterClass @JvmStatic fun down() = backend.shutdown()
    }

    /** Each test starts the app again; Firebase's app list and the app's dialog registers outlive one test. */
    @After
    fun clearAppState() {
        ev.evShown = true
        clearSharedAppState()
    }

    private fun <T : Any> waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            assertTrue("no $what; dialogs: ${(AppComponentFactory.dialogQueue as DialogQueue).currentDialog} ${ServiceLocator.getCardService().dialogs.map { it.identifier.id to (it.navController as? DaldaTraViewModel)?.items?.map { i -> i.javaClass.simpleName + ((i as? EVChargingStationViewModel)?.let { v -> " " + v.items.size + " " + v.viewState.get() } ?: "") } }}",
                System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** The steps of the open card of this kind. */
    private fun steps(category: DialogCategory): List<Any> = ServiceLocator.getCardService().dialogs
        .lastOrNull { it.identifier.id == category }?.navController.let { (it as? DaldaTraViewModel)?.items.orEmpty() }

    private inline fun <reified T> step(category: DialogCategory): T? = steps(category).filterIsInstance<T>().lastOrNull()

    /** The charger [id] as the app has it from the back end. */
    private fun found(id: String): EVChargingLocation = waitFor("charger $id") {
        AppComponentFactory.evChargingComponent().chargingLocation(EVIdentifier(id)).waitForResult().value
    }

    /** Starts the app with a payment card on the device and arrives at the charger [id]: its popover opens with its connectors. */
    private fun arriveAt(id: String): Pair<MainActivity, EVChargingStationViewModel> {
        // Android creates the manifest's content providers at the process's start; Robolectric does not (the QR scanner needs ML Kit's).
        if (runCatching { MlKitContext.getInstance() }.isFailure) Robolectric.setupContentProvider(MlKitInitProvider::class.java)
        val main = startApp()
        AppComponentFactory.apiClient.saveDevice(Device(paymentCards = listOf(
            PaymentCard("card-ev", "Dankort", cardType = 1, number = "XXXX XXXX XXXX 1234")))).waitForResult()
        // The map asks for the chargers once it is shown (it never is under Robolectric).
        AppComponentFactory.evChargingComponent().refreshChargingLocations()
        val location = found(id)
        AppComponentFactory.productLocationStatus().stream.emit(ProductArrivalStatus.atEVChargingLocation(location, listOf(), listOf(location)))
        val station = waitFor("charger popover") { step<EVChargingStationViewModel>(DialogCategory.EvChargingPopover)?.takeIf { it.items.isNotEmpty() } }
        return main to station
    }

    /** Scans the charger's code in the popover (typed in the QR scanner), pays with the card and its PIN. */
    private fun scanAndPay(main: MainActivity, station: EVChargingStationViewModel, code: String) {
        val view = main.window.decorView
        station.didPressQrButton(view)
        waitFor("QR scanner") { step<EVChargingQrCameraViewModel>(DialogCategory.EvQrScanningPopover) }.onManualInputClick(view)
        val input = waitFor("code input") { step<EVChargingQrManualInputViewModel>(DialogCategory.EvQrScanningPopover) }
        input.input.set(code)
        input.editTextActionListener.onEditorAction(null, EditorInfo.IME_ACTION_DONE, null)
        // The card is asked for unless the app already prefers one.
        var picked = false
        waitFor("PIN step") {
            listOf(DialogCategory.PaymentMethod, DialogCategory.PaymentMethodPreferred).firstNotNullOfOrNull { category ->
                step<PaymentMethodSelectionPopoverViewModel>(category)?.items?.filterIsInstance<PaymentMethodSelectionItemViewModel>()?.firstOrNull()
            }?.takeUnless { picked }?.let { pickPaymentCard(it, "card-ev", view); picked = true }
            step<PinCodeNavigationStepViewModel>(DialogCategory.EvChargingPopover)
        }.onPincode("1234")
    }

    private fun progress() = waitFor("charging progress") { step<EVChargingProgressViewModel>(DialogCategory.EvChargingPopover) }

    @Test
    fun theBackEndsChargerIsFoundAndArrivingOpensItsPopoverWithTheConnectors() {
        val (_, station) = arriveAt("DK*OKE*L2")
        val cells = station.items.filterIsInstance<EVChargingConnectorCellItemViewModel>().map { it.evChargingCell }
        assertEquals(listOf(1), cells.map { it.connector.id })
        waitFor("connector status") { station.items.filterIsInstance<EVChargingConnectorCellItemViewModel>()
            .singleOrNull { it.evChargingCell.status == EVChargingStatus.ConnectorStatus.available } }
    }

    @Test
    fun theScannedConnectorChargesAndStoppingItEndsWithTheReceipt() {
        val (main, station) = arriveAt("DK*OKE*L1")
        scanAndPay(main, station, "OKE101")
        val charging = progress()
        waitFor("energy charged") { charging.stateLabel.get()?.takeIf { it.startsWith("Charging · ") && !it.endsWith(" 0") } }

        charging.stopEvChargingButtonPressed(main.window.decorView)
        waitFor("charging stopped") { true.takeIf { charging.chargingStopped.get() } }

        // The back end's receipt follows once the progress page's animation has played its outro.
        val receipt = waitFor("receipt") { playAnimations(); step<EVReceiptNavigationStepViewModel>(DialogCategory.EvChargingPopover)?.takeIf { it.quantityPrice.get() != null } }
        assertEquals("OK Viby", receipt.locationName.get())
        val energy = receipt.quantityPrice.get()!!
        assertTrue(energy, Regex("\\d+,\\d{3} kWh").matches(energy) && energy != "0,000 kWh")
    }

    /**
     * Robolectric leaves the popover's window hidden from its views' drawables, so the progress page's
     * animation (whose ends move the flow on) would not play: its drawable is shown as the window
     * would, and the clock moves on so that it runs.
     */
    private fun playAnimations() {
        ShadowDialog.getShownDialogs().flatMap { views(it.window!!.decorView) }
            .filterIsInstance<LottieAnimationView>().forEach { it.drawable?.setVisible(true, false) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** Whether a shown dialog holds [text]. */
    private fun shown(text: String): Boolean = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { views(it.window!!.decorView) }.filterIsInstance<TextView>().any { it.text.toString() == text }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aConnectorThatAnotherCarChargesAtRefusesTheStart() {
        // Another driver's app starts charging at connector 2 first.
        payments.registerPaymentCard("other-device", "card-other", "Dankort", "XXXX XXXX XXXX 5678", 1, "0000")
        val other = OkHttpClient().newCall(Request.Builder()
            .url("https://appservice-test.example/service/appservice.svc/v1/api/v1/RemoteCharging/start")
            .post("""{"chargingStationId":"DK*OKE*C1","connectorId":2,"kortToken":"card-other","pinHash":"${PaymentRoutes.sha256("0000")}"}""".toRequestBody("application/json".toMediaType())).build()).execute()
        assertTrue(other.body!!.string().contains("chargingToken"))

        val (main, station) = arriveAt("DK*OKE*L1")
        scanAndPay(main, station, "OKE102")
        waitFor("refusal") { true.takeIf { shown("Ladepunktet er optaget") } }
    }

    @Test
    fun anUnknownCodeIsNotFound() {
        val (main, station) = arriveAt("DK*OKE*L1")
        val view = main.window.decorView
        station.didPressQrButton(view)
        waitFor("QR scanner") { step<EVChargingQrCameraViewModel>(DialogCategory.EvQrScanningPopover) }.onManualInputClick(view)
        val input = waitFor("code input") { step<EVChargingQrManualInputViewModel>(DialogCategory.EvQrScanningPopover) }
        input.input.set("OKE999")
        input.editTextActionListener.onEditorAction(null, EditorInfo.IME_ACTION_DONE, null)
        waitFor("lookup error") { true.takeIf { shown("Der opstod en fejl ved åbning af laderen.") } }
    }
}
