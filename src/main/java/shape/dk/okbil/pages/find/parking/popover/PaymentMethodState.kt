/*
 * Payment row states: a chosen method with its changeability, nothing chosen, or not shown.
 */
package shape.dk.okbil.pages.find.parking.popover

import app.cardstate.PaymentCard2

sealed class PaymentMethodState {
    data class selected(val paymentMethod: PaymentCard2, val allowsChanging: Boolean) : PaymentMethodState()
    object nonSelected : PaymentMethodState()
    object nonRelevant : PaymentMethodState()
}
