/*
 * Deletes and updates a payment card by running blocking calls to two collaborators on a
 * background task, and reports the outcome through a promise that each public method returns at
 * once. Delete unregisters the card through the registered-payment-method component, then resolves
 * and publishes a payment card action. Update sends the card through the request component, then
 * updates the registered payment method with the card the request returned. Every failure in
 * either chain is reported as PaymentCardError.unknown.
 */
package dk.brarono.okbilistkit.components.models.payment.payment_card

import app.binding.Bindings
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okdevicekit.entities.PaymentCard
import features.ModelFeature
import app.parking.payment2.PaymentComponent

class PaymentCardComponent(
        private val registeredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface,
        private val paymentCardRequestComponent: PaymentCardRequestComponent,
        private val feature: ModelFeature<Bindings.Registry2>) : Component(), PaymentCardComponentInterface {

    /**
     * Returns before the deletion happens, so callers see completion only through the promise.
     */
    override fun delete(paymentCard: PaymentCard): Promise<Void, PaymentCardError, Unit> {
        val deferred = Promise<Void, PaymentCardError, Unit>()

        async { runDeleteAsync(this, paymentCard, deferred) }

        return deferred
    }

    override fun update(paymentCard: PaymentCard): Promise<PaymentCard, PaymentCardError, Unit> {
        val deferred = Promise<PaymentCard, PaymentCardError, Unit>()

        async { runUpdateAsync(this, paymentCard, deferred) }

        return deferred
    }

    internal companion object {

        private fun runDeleteAsync(component: PaymentCardComponent, paymentCard: PaymentCard,
                           promise: Promise<Void, PaymentCardError, Unit>) {
            val unregisterPaymentMethodPromise = component.registeredPaymentMethodComponent.delete(paymentCard)
            // Blocks the background task until the unregistration settles, so the steps below run
            // strictly in order.
            val unregisterPaymentMethodResult = unregisterPaymentMethodPromise.waitForResult()

            // Any unregistration error becomes unknown, whatever its kind, and the action below is
            // not sent.
            if (unregisterPaymentMethodResult.error != null) {
                promise.returnError(PaymentCardError.unknown())
                return
            }

            // Void has no instance, so null is the success value.
            promise.returnValue(null)
            // Publish a payment card action once the card is deleted
            PaymentComponent.sendAction(
                    PaymentComponent.Action.PaymentCardAction(PaymentComponent.Action.PaymentCardAction2.CardType
                    )
            )
        }

        private fun runUpdateAsync(component: PaymentCardComponent, paymentCard: PaymentCard,
                           promise: Promise<PaymentCard, PaymentCardError, Unit>) {
            val updatePaymentCardPromise = component.paymentCardRequestComponent.updatePaymentCard(paymentCard)
            val updatePaymentCardResult = updatePaymentCardPromise.waitForResult()

            val resultPaymentCard = updatePaymentCardResult.value

            // A null value covers both a failed request and an empty response, and the request's
            // own error is dropped.
            if (resultPaymentCard == null) {
                promise.returnError(PaymentCardError.unknown())
                return
            }

            // Passes on the card returned by the request, not the caller's input, so the
            // registered method matches what came back.
            val updatePaymentMethodPromise = component.registeredPaymentMethodComponent.update(resultPaymentCard)
            val updatePaymentMethodResult = updatePaymentMethodPromise.waitForResult()

            // The request has already returned an updated card here, yet the caller still receives
            // an error.
            if (updatePaymentMethodResult.error != null) {
                promise.returnError(PaymentCardError.unknown())
                return
            }

            promise.returnValue(resultPaymentCard)
        }
    }
}
