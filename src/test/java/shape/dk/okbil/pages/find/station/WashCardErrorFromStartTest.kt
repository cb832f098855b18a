package shape.dk.okbil.pages.find.station

import backend.WashRoutes
import org.junit.Test

/**
 * A wash paid with a card that its issuer refuses (it reports the card expired, 123): the back end
 * refuses the start with the issuer's code; the app shows its message for that code, as at the pump
 * (CardErrorFromStartTest), and after its button the popover is back at the station's products.
 */
class WashCardErrorFromStartTest : WashPurchaseFromStartTest() {
    @Test
    fun anExpiredCardsRefusalIsShownWithItsCode() {
        washes.offer(28, 1, WashRoutes.Program(4, "Guld", "Skum", "Vask, skum og voks", 129.0, 600))
        payments.card("card-wash")!!.issuerStatus = 123

        startIsRefused(28, "Guld", "Prøv igen. Lykkes det ikke, ring til Eksempel på 12 34 56 78. (123)")
    }
}
