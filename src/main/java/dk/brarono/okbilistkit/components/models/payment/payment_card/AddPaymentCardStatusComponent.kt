/*
 * Reacts to the end of a card flow: cancellation and completion both dismiss the same popover,
 * each inside async.
 */
package dk.brarono.okbilistkit.components.models.payment.payment_card

import app.ui.clicks.Dismissible
import dk.brarono.componentkit2.Component

class AddPaymentCardStatusComponent(
    private val popoverCreator: Dismissible
): Component(), AddPaymentCardStatusComponentInterface {

    override fun addPaymentCardStatusCancelled() {
        async {
            popoverCreator.dismiss()
        }
    }

    override fun addPaymentCardStatusComplete() {
        async {
            popoverCreator.dismiss()
        }
    }
}
