/*
 * Pairs a payment card with whether it may be chosen, and restricted entries also hold a private
 * reason string.
 */
package shape.dk.okbil.pages.find.station.popover.payment_method.payment_method_selection

import app.cardstate.PaymentCard2

sealed class PaymentMethodPermission(val paymentMethod: PaymentCard2) {
    class permitted(paymentMethod: PaymentCard2) : PaymentMethodPermission(paymentMethod)
    class restricted(paymentMethod: PaymentCard2, private val reason: String) : PaymentMethodPermission(paymentMethod)
}
