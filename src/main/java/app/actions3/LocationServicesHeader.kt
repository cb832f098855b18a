/*
 * Fills an h3 heading with the fixed text for the location services section.
 */
package app.actions3

import brinetor.H3

object LocationServicesHeader : Function1<H3, Unit> {
    override fun invoke(H: H3) {
        val paymentCache = PaymentCache
        H.addText("Location services")
    }
}
