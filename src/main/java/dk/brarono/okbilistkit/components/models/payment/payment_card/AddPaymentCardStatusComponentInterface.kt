package dk.brarono.okbilistkit.components.models.payment.payment_card

/**
 * Told how the add-payment-card flow ended, so the screen that runs it can close.
 */
interface AddPaymentCardStatusComponentInterface {
    fun addPaymentCardStatusCancelled()
    fun addPaymentCardStatusComplete()
}
