/*
 * Handles a successful device pull on a background task. It resolves a promise with only the
 * paymentCard entries of the pulled list, and replaces the restrictions of each one.
 */
package dk.brarono.okbilistkit.components.models.payment.payment_card

import app.cardstate.PaymentCard2
import app.cardstate.PaymentCardRestrictions
import app.checkout.PaymentMethodState2
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.okdevicekit.entities.PaymentMethodType2
import devices.DevicePullHandler
import features.ModelFeature
import java.io.IOException

/**
 * Picks the payment cards out of pulled payment methods and gives them default restrictions.
 */
class PaymentCardPullContextHandler(private val mModelFeature: ModelFeature<PaymentMethodState2>) : Component(), DevicePullHandler {

    override fun handleSuccessfulPull(paymentMethods: List<PaymentCard2>): Promise<List<PaymentCard2>, IOException, Unit> {
        val deferred = Promise<List<PaymentCard2>, IOException, Unit>()
        // Created on the calling thread and filled by the background task, and it becomes the
        // promise's value.
        val processedPaymentCards = ArrayList<PaymentCard>()
        async { runHandleSuccessfulPull(paymentMethods, deferred, processedPaymentCards) }
        return deferred
    }

    companion object {
        private fun runHandleSuccessfulPull(paymentMethods: List<PaymentCard2>,
                                    deferred: Promise<List<PaymentCard2>, IOException, Unit>,
                                    processedPaymentCards: ArrayList<PaymentCard>) {
            // The type check uses identity, and the cast throws ClassCastException if an entry
            // marked paymentCard is not a PaymentCard.
            val paymentCards = paymentMethods
                    .filter { it.type === PaymentMethodType2.paymentCard}
                    .map { it as PaymentCard }

            for (paymentCard in paymentCards) {
                // Mutates the pulled objects in place and discards any restrictions they already
                // had.
                paymentCard.restrictions = PaymentCardRestrictions()
                processedPaymentCards.add(paymentCard)
            }

            // Input that is empty or holds no cards gives an empty list, and no IOException is
            // returned here.
            deferred.returnValue(processedPaymentCards)
        }
    }
}
