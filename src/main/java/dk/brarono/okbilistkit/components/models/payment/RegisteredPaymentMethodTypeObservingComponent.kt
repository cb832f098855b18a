package dk.brarono.okbilistkit.components.models.payment

import app.checkout.ModelFeatureBuilder
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component

/**
 * Tells the model feature builder which kinds of payment method the device has, from the start of
 * the app and after every change.
 */
class RegisteredPaymentMethodTypeObservingComponent(
    private val paymentMethodComponent: RegisteredPaymentMethodComponentInterface,
    private val modelFeatureBuilder: ModelFeatureBuilder
) : Component() {

    private val observerKey = ObserverKey()

    init {
        async(Runnable {
            paymentMethodComponent.observePaymentMethods(observerKey).onNotification(executor) { methods ->
                modelFeatureBuilder.registeredPaymentMethodTypesChanged(methods.map { it.type }.toSet())
            }
        })
    }
}
