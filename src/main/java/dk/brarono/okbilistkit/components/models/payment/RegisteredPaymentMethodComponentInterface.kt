package dk.brarono.okbilistkit.components.models.payment

import app.cardstate.PaymentCard2
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError

/**
 * The user's registered payment methods (OK cards, payment cards, MobilePay): all or only the
 * valid ones, looked up by id or token, observed, and told of cards added, changed and removed.
 */
interface RegisteredPaymentMethodComponentInterface {
    fun allPaymentMethods(): Promise<List<PaymentCard2>, RegisteredPaymentMethodError, Unit>
    fun validPaymentMethods(): Promise<List<PaymentCard2>, RegisteredPaymentMethodError, Unit>
    fun paymentMethodWithId(id: String): Promise<PaymentCard2, RegisteredPaymentMethodError, Unit>
    fun validPaymentMethodWith(id: String): Promise<PaymentCard2, RegisteredPaymentMethodError, Unit>
    fun paymentMethodWithToken(token: String): Promise<PaymentCard2, RegisteredPaymentMethodError, Unit>
    /**
     * Each changed list arrives as progress, the first one at once.
     */
    fun observePaymentMethods(key: ObserverKey): Promise<Unit, Exception, List<PaymentCard2>>
    fun added(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit>
    fun update(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit>
    fun delete(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit>
}
