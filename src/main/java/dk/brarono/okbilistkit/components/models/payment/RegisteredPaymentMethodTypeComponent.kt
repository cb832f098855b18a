package dk.brarono.okbilistkit.components.models.payment

import app.cardstate.PaymentCard2
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentCard
import torsaria.flowcomponents.PaymentCardType
import torsaria.paymentauthorization.garnolor.GarnoLorType

/**
 * Derives the registered payment method types from the registered payment methods. A failed
 * lookup of the payment methods fails the type lookup with the same error.
 */
class RegisteredPaymentMethodTypeComponent(
    private val registeredPaymentMethods: RegisteredPaymentMethodComponentInterface
) : Component(), RegisteredPaymentMethodTypeComponentInterface {

    override fun availableGarnoLorTypes(): Promise<List<GarnoLorType>, Exception, Unit> =
        async { _ ->
            val result = registeredPaymentMethods.allPaymentMethods().waitForResult()
            val error = result.error
            if (error != null) {
                error<List<GarnoLorType>, Exception>(error)
            } else {
                success(garnoLorTypes(result.value ?: emptyList()))
            }
        }

    override fun availableGarnoLorTypes(observerKey: ObserverKey): Promise<Unit, Exception, List<GarnoLorType>> {
        val promise = Promise<Unit, Exception, List<GarnoLorType>>()
        // Every list of payment methods the registered-method component hands on (the current one
        // first) becomes one progress with its types.
        registeredPaymentMethods.observePaymentMethods(observerKey).onNotification(executor) { paymentMethods ->
            promise.notify(garnoLorTypes(paymentMethods))
        }
        return promise
    }

    override fun availablePaymentCardTypes(): Promise<List<PaymentCardType>, Exception, Unit> =
        async { _ ->
            val result = registeredPaymentMethods.allPaymentMethods().waitForResult()
            val error = result.error
            if (error != null) {
                error<List<PaymentCardType>, Exception>(error)
            } else {
                success(paymentCardTypes(result.value ?: emptyList()))
            }
        }

    companion object {

        /** ØK card kinds of the registered cards; each kind once, first card first. */
        fun garnoLorTypes(paymentMethods: List<PaymentCard2>): List<GarnoLorType> =
            paymentMethods.filterIsInstance<GarnoLor>().map {
                when (it.cardType) {
                    GarnoLor.CardType.consumer -> GarnoLorType.Consumer
                    GarnoLor.CardType.giftcard -> GarnoLorType.Giftcard
                    GarnoLor.CardType.giftcardWash -> GarnoLorType.GiftcardWash
                }
            }.distinct()

        /** Payment card kinds of the registered cards; only Dankort is a known kind. */
        fun paymentCardTypes(paymentMethods: List<PaymentCard2>): List<PaymentCardType> =
            paymentMethods.filterIsInstance<PaymentCard>()
                .filter { it.cardType_ == PaymentCard.CardType.Dankort }
                .map { PaymentCardType.DanCard }
                .distinct()
    }
}
