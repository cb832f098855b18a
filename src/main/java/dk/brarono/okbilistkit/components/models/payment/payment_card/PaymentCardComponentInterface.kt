/*
 * Contract for deleting and updating a payment card asynchronously, with each promise settling
 * with the result or a PaymentCardError.
 */
package dk.brarono.okbilistkit.components.models.payment.payment_card

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.PaymentCard

interface PaymentCardComponentInterface {
    fun delete(paymentCard: PaymentCard): Promise<Void, PaymentCardError, Unit>
    fun update(paymentCard: PaymentCard): Promise<PaymentCard, PaymentCardError, Unit>
}
