package shape.dk.okbil.pages.find.station

import backend.BackendCall
import backend.PaymentRoutes
import backend.WashRoutes
import okhttp3.Headers.Companion.headersOf
import org.junit.Test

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

        startIsRefused(27, "Guld", "Prøv igen. Lykkes det ikke, ring til Eksempel på 12 34 56 78. (313)")
    }
}
