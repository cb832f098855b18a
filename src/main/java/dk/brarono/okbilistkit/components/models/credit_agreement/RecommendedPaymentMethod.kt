package dk.brarono.okbilistkit.components.models.credit_agreement

import app.cardstate.PaymentCard2

/**
 * A payment method that is recommended for the product being bought.
 */
class RecommendedPaymentMethod(val paymentMethod: PaymentCard2) {
    companion object {
        fun createRecommendedPaymentMethod(paymentMethod: PaymentCard2): RecommendedPaymentMethod =
            RecommendedPaymentMethod(paymentMethod)
    }
}
