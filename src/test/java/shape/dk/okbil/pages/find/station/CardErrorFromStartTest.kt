package shape.dk.okbil.pages.find.station

import android.widget.TextView
import backend.AccountRoutes
import backend.LocalBackend
import backend.PaymentRoutes
import backend.PumpRoutes
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.ok.android.findtank.business.R
import navigation.DialogCategory
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import services.ServiceLocator
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.pin.PinCodeNavigationStepViewModel
import torsaria.definitions.ProductType

/**
 * A payment card that its issuer refuses, from the app's start: the user picks the pump
 * and the card and gives the PIN; the back end refuses the card (its issuer reports it expired), the
 * app shows its message for that code, and once the user has read it the purchase ends.
 */
@RunWith(RobolectricTestRunner::class)
class CardErrorFromStartTest {

    companion object {
        lateinit var backend: LocalBackend
        val payments = PaymentRoutes()

        @BeforeClass @JvmStatic
        fun up() { backend = LocalBackend(listOf("appservice-test.example"), listOf(AccountRoutes(payments), payments, PumpRoutes(payments))).start() }

        @AfterClass @JvmStatic
        fun down() = backend.shutdown()
    }

    @After
    fun clear() = clearSharedAppState()

    private fun popoverSteps() = ServiceLocator.getCardService().dialogs.lastOrNull { it.identifier.id == DialogCategory.StationPopover }?.navController
        .let { (it as? DaldaTraViewModel)?.items.orEmpty() }

    private fun shownTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { views(it.window!!.decorView) }.filterIsInstance<TextView>()

    @Test
    fun anExpiredCardIsRefusedWithTheAppsMessage() {
        payments.registerPaymentCard("device-1", "card-old", "Dankort", "XXXX XXXX XXXX 1234", 1, "1234").issuerStatus = 123
        val main = pickAtStation(viby(), ProductType.fuel, "card-old")
        waitFor("PIN step") { step<PinCodeNavigationStepViewModel>() != null }
        step<PinCodeNavigationStepViewModel>()!!.onPincode("1234")

        // The app's message for the issuer's code; its button ends the purchase, and the popover goes back to its products.
        val message = "Prøv igen. Lykkes det ikke, ring til Eksempel på 12 34 56 78. (123)"
        waitFor("card error") { shownTexts().any { it.text.toString() == message } }
        assertTrue(shownTexts().any { it.text.toString() == "Fejl" })
        shownTexts().last { it.text.toString() == main.getString(R.string.ok) }.performClick()
        waitFor("products step") { popoverSteps().map { it.javaClass } == listOf(ProductsNavigationStepViewModel::class.java) }
        assertFalse(shownTexts().any { it.text.toString() == message })
    }
}
