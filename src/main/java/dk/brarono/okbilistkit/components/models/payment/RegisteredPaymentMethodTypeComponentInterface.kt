package dk.brarono.okbilistkit.components.models.payment

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.PaymentCardType
import torsaria.paymentauthorization.garnolor.GarnoLorType

/**
 * Which kinds of payment method the user has registered: the ØK card types and the payment card
 * types, each once, in the order the cards are registered.
 */
interface RegisteredPaymentMethodTypeComponentInterface {

    fun availableGarnoLorTypes(): Promise<List<GarnoLorType>, Exception, Unit>

    /**
     * The current types as the first progress, then the types again each time the registered
     * payment methods change, until the observer key is gone.
     */
    fun availableGarnoLorTypes(observerKey: ObserverKey): Promise<Unit, Exception, List<GarnoLorType>>

    fun availablePaymentCardTypes(): Promise<List<PaymentCardType>, Exception, Unit>
}
