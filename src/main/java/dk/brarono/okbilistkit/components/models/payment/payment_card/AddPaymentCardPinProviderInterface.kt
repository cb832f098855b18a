/*
 * Supplies the PIN, or an error such as cancellation.
 */
package dk.brarono.okbilistkit.components.models.payment.payment_card

import dk.brarono.componentkit2.Promise

interface AddPaymentCardPinProviderInterface {
    fun pincode(): Promise<String, AddPaymentCardError, Void>
}
