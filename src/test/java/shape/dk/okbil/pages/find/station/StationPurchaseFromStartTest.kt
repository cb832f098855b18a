package shape.dk.okbil.pages.find.station

import android.os.Looper
import app.dialog.DialogQueue
import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationType
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import navigation.DialogCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import services.ServiceLocator
import shape.dk.okbil.WithAccountBackend
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.library.BrandedLaunchActivity
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.station.popover.ProductItemViewModel
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionItemViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionPopoverViewModel
import shape.dk.okbil.pages.find.station.popover.pin.PinCodeNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.wash.WashSelectProgramViewModel
import shape.dk.okbil.pickPaymentCard
import shape.dk.okbil.registeredDevice
import torsaria.definitions.ProductType

/**
 * The station purchases from the app's start: the user, with a payment card on the device, arrives at
 * a station; its popover lists the pump and the wash hall; choosing one asks for the payment method.
 * The back end's stand-in runs with its account part only (the device), so the jobs are followed to the
 * step that needs the pump or the wash hall.
 */
@RunWith(RobolectricTestRunner::class)
class StationPurchaseFromStartTest : WithAccountBackend() {

    /** Each test starts the app again; Firebase's app list and the app's dialog registers outlive one test. */
    @After
    fun clearAppState() {
        clearSharedAppState()
    }

    private val station = Station(
        id = 12, type = StationType.ok, name = "OK Viby", address1 = "Skanderborgvej 1", address2 = "8260 Viby J",
        facilities = listOf(), latitude = "56.12", longitude = "10.16",
        _pumps = listOf(Station.Pump(3, listOf(Station.Pump.Product.bf95))),
        washHalls = listOf(Station.WashHall(1, 1, "06:00", "22:00", "2,3", "2,1", null, false)),
        phoneNumber = "", washHallPhoneNumber = ""
    )

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("no $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The steps of the open card of this kind. */
    private fun steps(category: DialogCategory): List<Any> = ServiceLocator.getCardService().dialogs
        .lastOrNull { it.identifier.id == category }?.navController.let { (it as? DaldaTraViewModel)?.items.orEmpty() }

    /** Starts the app with a payment card on the device, arrives at the station and chooses the popover's product of [type]. */
    private fun chooseAtStation(type: ProductType): MainActivity {
        val launcher = Robolectric.buildActivity(BrandedLaunchActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        AppComponentFactory.apiClient.saveDevice(registeredDevice().copy(paymentCards = listOf(
            PaymentCard("card-token-1", "Dankort", cardType = 1, number = "XXXX XXXX XXXX 1234")))).waitForResult()
        AppComponentFactory.productLocationStatus().stream.emit(ProductArrivalStatus.atStation(station, listOf(station), listOf()))

        lateinit var products: Map<ProductType, List<ProductItemViewModel>>
        waitFor("station popover") {
            val popover = (AppComponentFactory.dialogQueue as DialogQueue).currentDialog as? StationPopoverViewModel
            products = popover?.productsNavigationStepViewModel?.getProductsSectionItems().orEmpty()
                .associate { it.productType to it.items.filterIsInstance<ProductItemViewModel>() }
            products.isNotEmpty()
        }
        assertEquals(listOf(3), products[ProductType.fuel]?.map { it.productID })
        assertEquals(listOf(1), products[ProductType.wash]?.map { it.productID })
        products.getValue(type).first().onProductItemClicked(main.window.decorView)

        lateinit var selection: PaymentMethodSelectionPopoverViewModel
        waitFor("payment method step") {
            steps(DialogCategory.PaymentMethodPreferred).filterIsInstance<PaymentMethodSelectionPopoverViewModel>().firstOrNull()
                ?.also { selection = it }?.items?.isNotEmpty() == true
        }
        val card = selection.items.filterIsInstance<PaymentMethodSelectionItemViewModel>().single()
        pickPaymentCard(card, "card-token-1", main.window.decorView)
        return main
    }

    @Test
    fun fuelAsksForThePaymentMethodThenThePinOfTheCard() {
        chooseAtStation(ProductType.fuel)
        waitFor("PIN step") { steps(DialogCategory.StationPopover).any { it is PinCodeNavigationStepViewModel } }
    }

    @Test
    fun washAsksForThePaymentMethodThenTheProgram() {
        chooseAtStation(ProductType.wash)
        waitFor("wash program step") { steps(DialogCategory.StationPopover).any { it is WashSelectProgramViewModel } }
    }
}
