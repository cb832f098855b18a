package shape.dk.okbil.pages.find.station

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.di.AppComponentFactory
import app.dialog.DialogQueue
import dk.brarono.allanaction.demo.FrameAnimationImageView
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.okstationskit.entities.Station
import dk.brarono.okstationskit.entities.StationType
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import java.time.Duration
import navigation.DialogCategory
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import services.ServiceLocator
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.find.station.popover.ProductItemViewModel
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionItemViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionPopoverViewModel
import shape.dk.okbil.pickPaymentCard
import shape.dk.okbil.registeredDevice
import shape.dk.okbil.root
import shape.dk.okbil.startApp
import torsaria.definitions.ProductType

// The steps that the station purchase tests share: the user arrives at a station and picks a product and a card.

fun viby(id: Int = 12, pumps: List<Station.Pump> = listOf(Station.Pump(3, listOf(Station.Pump.Product.bf95))),
         washHalls: List<Station.WashHall> = listOf()) = Station(
    id = id, type = StationType.ok, name = "OK Viby", address1 = "Skanderborgvej 1", address2 = "8260 Viby J",
    facilities = listOf(), latitude = "56.12", longitude = "10.16", _pumps = pumps,
    washHalls = washHalls, phoneNumber = "", washHallPhoneNumber = ""
)

val vibyWashHall = Station.WashHall(1, 1, "06:00", "22:00", "2,3", "2,1", null, false)

/** Waits up to 60 s; the clock moves on too, so the popover's delayed steps and view animations run to their end. */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!condition()) {
        assertTrue("no $what", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

inline fun <reified T> step(category: DialogCategory = DialogCategory.StationPopover): T? = ServiceLocator.getCardService().dialogs
    .lastOrNull { it.identifier.id == category }?.navController
    .let { (it as? DaldaTraViewModel)?.items.orEmpty() }.filterIsInstance<T>().lastOrNull()

fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

/**
 * Robolectric never makes the popover's window visible to its images, so the animations that the flows
 * wait for would not play: their drawables are shown as the window would.
 */
fun showAnimations() = ShadowDialog.getShownDialogs().flatMap { views(it.window!!.decorView) }
    .filterIsInstance<FrameAnimationImageView>().forEach { it.drawable?.setVisible(true, false) }

/**
 * Starts the app with the card [token] on the device that it registered, lets [before] act on the started app, arrives at
 * [station] and picks its first product of [type] and the card.
 */
fun pickAtStation(station: Station, type: ProductType, token: String, before: (MainActivity) -> Unit = {}): MainActivity {
    val main = startApp()
    AppComponentFactory.apiClient.saveDevice(registeredDevice().copy(paymentCards = listOf(
        PaymentCard(token, "Dankort", cardType = 1, number = "XXXX XXXX XXXX 1234")))).waitForResult()
    before(main)
    AppComponentFactory.productLocationStatus().stream.emit(ProductArrivalStatus.atStation(station, listOf(station), listOf()))

    var product: ProductItemViewModel? = null
    waitFor("station popover") {
        val popover = (AppComponentFactory.dialogQueue as DialogQueue).currentDialog as? StationPopoverViewModel
        product = popover?.productsNavigationStepViewModel?.getProductsSectionItems().orEmpty()
            .firstOrNull { it.productType == type }?.items?.filterIsInstance<ProductItemViewModel>()?.firstOrNull()
        product != null
    }
    product!!.onProductItemClicked(main.root)

    var card: PaymentMethodSelectionItemViewModel? = null
    waitFor("payment method step") {
        card = step<PaymentMethodSelectionPopoverViewModel>(DialogCategory.PaymentMethodPreferred)
            ?.items?.filterIsInstance<PaymentMethodSelectionItemViewModel>()?.firstOrNull()
        card != null
    }
    pickPaymentCard(card!!, token, main.root)
    return main
}
