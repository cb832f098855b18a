/*
 * Contract for the payment card network calls: updating a card, and a two-step registration.
 * Registration first initializes with an id and a URL, then finalizes with a transaction id and
 * pincode. Each call settles its promise with a value or an AddPaymentCardError.
 */
package dk.brarono.okbilistkit.components.models.payment.payment_card

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.payment_methods.payment_card.RegisterPaymentCardInitializeResult
import dk.brarono.okdevicekit.entities.PaymentCard

interface PaymentCardRequestComponentInterface {
    fun updatePaymentCard(paymentCard: PaymentCard): Promise<PaymentCard, AddPaymentCardError, Void>
    fun initializePaymentCardRegistration(appId: String, url: String): Promise<RegisterPaymentCardInitializeResult, AddPaymentCardError, Void>
    fun finalizePaymentCardRegistration(deviceId: String, transactionID: String, pincode: String): Promise<PaymentCard, AddPaymentCardError, Void>
}
