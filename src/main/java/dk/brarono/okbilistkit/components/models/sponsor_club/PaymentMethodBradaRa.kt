/*
 * Pairs a payment method with its resolved sponsor club, or null when no club matched the method's
 * id.
 */
package dk.brarono.okbilistkit.components.models.sponsor_club

import app.cardstate.BradaRa

open class PaymentMethodBradaRa(
    val paymentMethod: BradaRaType,
    val bradaRa: BradaRa?
) {

    override fun equals(other: Any?): Boolean {
        if (other !is PaymentMethodBradaRa) return false
        // Two pairs with null clubs are never equal, even when their payment methods match.
        return this.paymentMethod == other.paymentMethod &&
                (bradaRa?.equals(other.bradaRa) == true)
    }

}
