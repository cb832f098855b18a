package shape.dk.okbil.pages.find.station

import backend.BackendCall
import backend.PaymentRoutes
import backend.WashRoutes
import okhttp3.Headers.Companion.headersOf
import org.junit.Assert.assertEquals
import org.junit.Test
import shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel

/**
 * A wash hall that is busy: another customer's wash runs there when the user slides to start. The
 * back end refuses the start (313); the app shows its message for the code, and after OK the
 * popover is back at the station's products, where the user can pick again.
 */
class WashBusyHallFromStartTest : WashPurchaseFromStartTest() {
    @Test
    fun aBusyHallsRefusalIsShownAndThePopoverGoesBackToTheProducts() {
        washes.offer(27, 1, WashRoutes.Program(4, "Guld", "Skum", "Vask, skum og voks", 129.0, 600))
        // Another customer, with a card of their own, has started a wash in the hall.
        payments.registerPaymentCard("other-device", "card-other", "Visa", "XXXX XXXX XXXX 9876", 1, "4321")
        washes.answer(BackendCall("POST", "/StartVaskehalBetalingskortV2", headersOf(), """{"konceptanlaegsnr":27,"standernr":1,
            "vaskeproduktnr":4,"betalingskortKorttoken":"card-other","pinkodeHash":"${PaymentRoutes.sha256("4321")}"}"""))

        val (main, programs) = programsAt(27)
        start(main, programs, "Guld")
        waitFor("busy hall message") { messages().isNotEmpty() }
        val message = messages().single()
        assertEquals("Fejl" to "Prøv igen. Lykkes det ikke, ring til Eksempel på 12 34 56 78. (313)",
            message.titleString.get() to message.descriptionString.get())

        message.buttonViewModels!!.first().action!!.execute()
        waitFor("the station's products") { step<Any>() is ProductsNavigationStepViewModel }
    }
}
