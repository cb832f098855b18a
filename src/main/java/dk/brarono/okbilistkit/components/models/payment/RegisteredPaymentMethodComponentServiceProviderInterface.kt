package dk.brarono.okbilistkit.components.models.payment

import app.cardstate.PaymentCard2
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError

/**
 * Where the registered payment methods are kept: listed, observed, and told of cards added,
 * changed and removed.
 */
interface RegisteredPaymentMethodComponentServiceProviderInterface {
    fun paymentMethods(): Promise<ArrayList<PaymentCard2>, RegisteredPaymentMethodError, Unit>
    /**
     * Each changed list arrives as progress; pass the same key to stopObservingPaymentMethods.
     */
    fun observePaymentMethods(key: ObserverKey): Promise<Unit, Exception, ArrayList<PaymentCard2>>
    fun stopObservingPaymentMethods(key: ObserverKey)
    fun added(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit>
    fun update(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit>
    fun delete(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit>
}
