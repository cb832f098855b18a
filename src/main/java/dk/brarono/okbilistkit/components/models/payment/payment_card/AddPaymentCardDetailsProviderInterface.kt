/*
 * Prepares card entry with setup, then runs it with the initialized merchant and transaction data.
 */
package dk.brarono.okbilistkit.components.models.payment.payment_card

import dk.brarono.componentkit2.Promise

interface AddPaymentCardDetailsProviderInterface {
    fun setup()
    fun begin(merchantId: String, transactionId: String, redirectURL: String, isTestMode: Boolean): Promise<Boolean, AddPaymentCardError, Void>
}
