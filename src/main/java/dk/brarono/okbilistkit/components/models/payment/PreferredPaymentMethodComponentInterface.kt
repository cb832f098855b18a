/*
 * Declares the preferred payment method operations: reading, setting and observing the preferred
 * method, listing valid payment methods, and selecting MobilePay. Observer promises are keyed by
 * ObserverKey, and removeObserver takes the same key.
 */
package dk.brarono.okbilistkit.components.models.payment

import app.cardstate.PaymentCard2
import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey
import java.io.IOException

interface PreferredPaymentMethodComponentInterface {

    fun observePreferredPaymentMethod(key: ObserverKey): Promise<Void, IOException, PreferredPaymentMethodComponent.PreferredPaymentMethodStatus>

    fun paymentMethods(): Promise<List<PaymentCard2>, PreferredPaymentMethodComponent.PreferredPaymentMethodComponentError, Unit>

    fun preferredPaymentMethod(): Promise<PreferredPaymentMethodComponent.PreferredPaymentMethod, IOException, Void>

    fun removeObserver(key: ObserverKey)

    fun setPreferredPaymentMethod(method: PreferredPaymentMethodComponent.PreferredPaymentMethod?)

    fun setPreferredPaymentMethodMobilePay()
}
