/*
 * Starts adding a payment card and yields the card; one overload takes a dialog priority, the
 * other takes none.
 */
package dk.brarono.okbilistkit.components.models.payment.payment_card

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.sharedapplication.ui.dialog.DialogPriority

interface AddPaymentCardCreatorComponentInterface {
    fun addPaymentCard(priority: DialogPriority): Promise<PaymentCard, Exception, Unit>
    fun addPaymentCard(): Promise<PaymentCard, Exception, Unit>
}
