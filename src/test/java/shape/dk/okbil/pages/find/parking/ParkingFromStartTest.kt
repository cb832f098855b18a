package shape.dk.okbil.pages.find.parking

import android.app.Dialog
import android.os.Looper
import android.view.View
import app.databinding3.MainBinding
import app.di.AppComponentFactory
import app.dialog.MessageDialog
import backend.AccountRoutes
import backend.BackendCall
import backend.LocalBackend
import backend.ParkingRoutes
import backend.PaymentRoutes
import backend.SettingsRoutes
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.ok.android.findtank.business.R
import okhttp3.Headers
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
import services.ServiceLocator
import shape.dk.okbil.bindingOf
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.parking.popover.ParkingProductSelectionProviderViewModel
import shape.dk.okbil.pages.find.parking.popover.ParkingProgressProviderViewModel
import shape.dk.okbil.pages.find.parking.popover.ParkingReceiptViewModel
import shape.dk.okbil.pages.find.parking.popover.ParkingSearchAreaCodeViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionItemViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionPopoverViewModel
import shape.dk.okbil.pages.find.station.popover.vehicle_selection.StationPopoverVehicleItemViewModel
import shape.dk.okbil.pages.find.station.popover.vehicle_selection.StationPopoverVehicleSelectionViewModel
import shape.dk.okbil.registeredDevice
import shape.dk.okbil.root
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.ceil
import shape.dk.okbil.startApp

/**
 * Parking from the app's start against the back end's stand-in: the areas come from the back end; the
 * user, with a payment card and a vehicle that the back end knows, picks the area by its code,
 * chooses the end time, sees the area's price and starts the parking; then extends it, or stops it and
 * sees the receipt of the time used. A started parking runs on in the app's static components after its test,
 * so each job has a class (and JVM) of its own.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ParkingFromStartTest {

    companion object {
        lateinit var backend: LocalBackend
        val payments = PaymentRoutes()
        private val area: JsonObject = JsonParser.parseString("""{"objectId":"area-1","name":"Torvet","information":null,
            "parkingType":"gade","geoJson":{"type":"MultiPolygon","coordinates":[[[[9.53,55.70],[9.54,55.70],[9.54,55.71],[9.53,55.70]]]]},
            "visible":true,"parkingAreaPhysicalId":"1234","areaManagerName":"OK Parkering","areaType":"betalingsparkering",
            "areaManager":"ok","overlap":false,"maxDurationMinutes":null,"initialFreeMinutes":0,"colorHex":"1E90FF",
            "areaManagerParkingAreaId":null}""").asJsonObject
        /** The registration number of each job's vehicle, on the device and at the back end. */
        val plates = listOf("start", "extend", "stop", "refused", "map", "outside", "giftcard").withIndex().associate { (i, job) -> "car-$job" to "AB1234$i" }
        val parking = ParkingRoutes(payments, listOf(ParkingRoutes.Area(area, 12.0)), plates)

        @BeforeClass @JvmStatic
        fun up() {
            backend = LocalBackend(listOf("appservice-test.example"), listOf(
                AccountRoutes(payments), payments, parking,
                SettingsRoutes(JsonObject().apply { addProperty("ParkeringMaksimumBeloebBetalingskort", 1500.0) }))).start()
        }

        @AfterClass @JvmStatic
        fun down() = backend.shutdown()
    }

    @After
    fun clearAppState() {
        clearSharedAppState()
    }

    /**
     * Runs the main looper until [condition] holds. [playing]: the clock moves on, so that the cards' animations
     * play, and the cards' windows are shown. Robolectric adds a dialog's window as not visible to the app
     * (ViewRootImpl's app visibility false), so a Lottie animation in it never starts; the test does the window
     * manager's part on a device and tells the window that it is visible.
     */
    protected fun waitFor(what: String, playing: Boolean = false, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("no $what", System.currentTimeMillis() < end)
            if (playing) {
                ServiceLocator.getCardService().dialogs.mapNotNull { (it.dialog as? Dialog)?.window?.decorView }
                    .filter { it.windowVisibility != View.VISIBLE }.mapNotNull { it.parent }
                    .forEach { root -> root.javaClass.getDeclaredMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true) }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            } else shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The steps of the open cards, the latest last. */
    protected inline fun <reified T> step(): T? = ServiceLocator.getCardService().dialogs
        .flatMap { (it.navController as? DaldaTraViewModel)?.items.orEmpty() }.filterIsInstance<T>().lastOrNull()

    /** The OK cards on the job's device, besides its payment card. */
    protected open val okCards: List<GarnoLor> = emptyList()

    /** Starts the app with the card and the vehicle of [job] on the device that it registered, once the back end's parking areas are in. */
    protected fun startWith(job: String): MainActivity {
        val main: MainActivity = startApp()
        AppComponentFactory.apiClient.saveDevice(registeredDevice().copy(
            paymentCards = listOf(PaymentCard("card-$job", "Dankort", cardType = 1, number = "XXXX XXXX XXXX 1234")),
            vehicleList = listOf(Vehicle("car-$job", plates.getValue("car-$job"), type = 1, length = null, width = null, height = null, weight = null, powerType = 1)),
            manuallyAddedOKCards = okCards
        )).waitForResult()
        waitFor("parking areas") { AppComponentFactory.instance.parkingAreas().parkingAreas().waitForResult().value.orEmpty().isNotEmpty() }
        return main
    }

    /** Starts the app as [startWith] does and opens the area by its code: the parking's product step. */
    protected fun openArea(job: String): ParkingProductSelectionProviderViewModel {
        val main = startWith(job)
        bindingOf<MainBinding>(main).viewModel!!.findViewModelPager.mapViewModel.parkWithAreaCodeClicked(main.root)
        waitFor("area code card") { step<ParkingSearchAreaCodeViewModel>() != null }
        step<ParkingSearchAreaCodeViewModel>()!!.areaCodeTextfield.set("1234")
        ServiceLocator.getCardService().dialogs.mapNotNull { it.navController as? DaldaTraViewModel }
            .last { it.items.any { item -> item is ParkingSearchAreaCodeViewModel } }.daldaTraHeaderViewModel.activeCallback.onAction()
        waitFor("product step") { step<ParkingProductSelectionProviderViewModel>()?.timePickerViewModel?.pickerTime != null }
        return step<ParkingProductSelectionProviderViewModel>()!!
    }

    /** The back end's clock: the minute the test began (each test moves it on where time passes). */
    protected val began = Date(System.currentTimeMillis() / 60_000 * 60_000).also { t -> parking.now = { t } }

    /** The area's price (12 kroner an hour, every minute begun) from the back end's clock [from] to [until] (sent without seconds). */
    protected fun price(until: Date, from: Date = began) =
        String.format(Locale("da", "DK"), "%.2f", ceil((until.time / 60_000 * 60_000 - from.time) / 60_000.0) * 12 / 60)

    /** Moves the end time of [selection] on by an hour and waits for its price, which must be the area's for that time. */
    protected fun anHourLonger(selection: ParkingProductSelectionProviderViewModel) {
        selection.timePickerViewModel.onIncrement(selection.timePickerViewModel.hourButton)
        // The price shown until the new one comes is the one for the end time before.
        val end = selection.timePickerViewModel.pickerTime!!
        waitFor("the area's price for the end time") {
            selection.isStartButtonEnabled.get() && selection.parkingPrice.get()?.startsWith(price(end)) == true
        }
        chosenEnd = SimpleDateFormat("HH:mm", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("Europe/Copenhagen") }
            .format(selection.timePickerViewModel.pickerTime!!)
    }

    /** Presses start, picks the payment card and the vehicle where the app asks for them. */
    protected fun start(selection: ParkingProductSelectionProviderViewModel) {
        selection.startParkingPressed(view)
        waitFor("payment method") { step<PaymentMethodSelectionPopoverViewModel>()?.items.orEmpty().any { it is PaymentMethodSelectionItemViewModel } }
        step<PaymentMethodSelectionPopoverViewModel>()!!.items.filterIsInstance<PaymentMethodSelectionItemViewModel>().single().onPaymentViewClicked(view)
        waitFor("card chosen") { selection.paymentAndVehicleViewModel.titleLabel.get() == "Dankort" }
        selection.startParkingPressed(view)
        waitFor("vehicle") { step<StationPopoverVehicleSelectionViewModel>()?.items.orEmpty().any { it is StationPopoverVehicleItemViewModel } }
        step<StationPopoverVehicleSelectionViewModel>()!!.items.filterIsInstance<StationPopoverVehicleItemViewModel>().single().preferredVehiclePressed(view)
    }

    /** Starts a parking in the area for [job], paid with its card that the back end holds: its progress step. */
    protected fun park(job: String): ParkingProgressProviderViewModel {
        payments.registerPaymentCard("device-1", "card-$job", "Dankort", "XXXX XXXX XXXX 1234", 1, "1234")
        val selection = openArea(job)
        anHourLonger(selection)
        start(selection)
        waitFor("parking in progress") { step<ParkingProgressProviderViewModel>()?.parkingEndTime?.get() != null }
        return step<ParkingProgressProviderViewModel>()!!
    }


    protected val view by lazy { View(RuntimeEnvironment.getApplication()) }

    /** The end time last chosen, as the app writes it ("HH:mm", Copenhagen). */
    protected var chosenEnd = ""
}

class ParkingStartFromStartTest : ParkingFromStartTest() {
    @Test
    fun aParkingStartedInTheAreaRunsForTheTimeChosen() {
        val progress = park("start")
        assertTrue(progress.parkingEndTime.get()!!, progress.parkingEndTime.get()!!.endsWith(chosenEnd))
    }
}

class ParkingExtendFromStartTest : ParkingFromStartTest() {
    @Test
    fun extendingMovesTheEndTimeAndPricesTheLongerParking() {
        val progress = park("extend")
        progress.extendParkingPressed(view)
        // The flow returns to the product step and sets it up again for the running parking, from its end time.
        val extendTitle = RuntimeEnvironment.getApplication().getString(R.string.PARKING_PRODUCT_SELECTION_EXTEND_ACTION_BUTTON_TITLE)
        waitFor("extension step") {
            step<ParkingProductSelectionProviderViewModel>()?.let {
                it.startParkingButtonLabel.get() == extendTitle && it.timePickerViewModel.pickerTime != null && it.isStartButtonEnabled.get() && it.parkingPrice.get() != "..."
            } == true
        }
        val extension = step<ParkingProductSelectionProviderViewModel>()!!
        anHourLonger(extension)
        extension.startParkingPressed(view)
        waitFor("extended parking") { step<ParkingProgressProviderViewModel>()?.parkingEndTime?.get()?.endsWith(chosenEnd) == true }
        // The back end holds the parking, of the device that the card is registered on, with its new end.
        val held = parking.answer(BackendCall("POST", "/HentIgangvaerendeParkeringer", Headers.headersOf("OK-App-DeviceId", "device-1"), ""))!!
        val end = JsonParser.parseString(held.body).asJsonObject.getAsJsonArray("ParkeringService_IgangvaerendeParkeringer").single()
            .asJsonObject.getAsJsonObject("actualPriceModel").getAsJsonObject("priceCalculation")["endTime"].asString
        assertEquals(chosenEnd, end.substring(11, 16))
    }
}

class ParkingStopFromStartTest : ParkingFromStartTest() {
    @Test
    fun stoppingEndsTheParkingWithTheReceiptOfTheTimeUsed() {
        val progress = park("stop")
        parking.now = { Date(began.time + 25 * 60_000) }
        progress.stopParkingPressed(view)
        // The receipt follows once the progress card's clock has played its outro.
        waitFor("receipt", playing = true) { step<ParkingReceiptViewModel>()?.total?.get() != null }
        val receipt = step<ParkingReceiptViewModel>()!!
        assertTrue(receipt.total.get()!!, receipt.total.get()!!.contains("5.00"))
    }
}

class ParkingRefusedFromStartTest : ParkingFromStartTest() {
    @Test
    fun aStartTheBackEndRefusesShowsTheAppsError() {
        val selection = openArea("refused")
        anHourLonger(selection)
        start(selection)
        waitFor("error") { ServiceLocator.getCardService().dialogs.map { it.identifier }.filterIsInstance<MessageDialog>().isNotEmpty() }
    }
}

/** A gift card doesn't pay for parking: the payment method picker offers the user's payment card alone, which starts it. */
class ParkingWithGiftCardFromStartTest : ParkingFromStartTest() {
    override val okCards = listOf(GarnoLor("okkort-7001", "7001", "7001", "Gavekort", GarnoLor.CardType.giftcard))

    @Test
    fun theGiftCardIsNotOfferedForTheParking() {
        val progress = park("giftcard")
        assertTrue(progress.parkingEndTime.get()!!, progress.parkingEndTime.get()!!.endsWith(chosenEnd))
    }
}
