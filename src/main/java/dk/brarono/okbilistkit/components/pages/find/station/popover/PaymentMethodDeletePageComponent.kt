package dk.brarono.okbilistkit.components.pages.find.station.popover

import app.cardstate.PaymentCard2
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorComponentInterface

/**
 * The page that deletes a payment method from the device: the registered payment methods' delete
 * (the device's delete request, then the device pulled again and its observers told).
 */
class PaymentMethodDeletePageComponent(
    private val garnoLorComponent: GarnoLorComponentInterface,
    private val deletePaymentMethodApiComponent: RegisteredPaymentMethodComponentInterface
) : Component() {

    fun delete(paymentMethod: PaymentCard2): Promise<Void, Exception, Unit> {
        val promise = Promise<Void, Exception, Unit>()
        deletePaymentMethodApiComponent.delete(paymentMethod)
            .onValue({ promise.returnValue(null) }, executor)
            .onError({ error -> promise.returnError(error) }, executor)
        return promise
    }
}
