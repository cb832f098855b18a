/*
 * Turns the valid payment methods from the injected payment method component into a promise of
 * GarnoLor entries. Inside async it blocks on the inner promise with waitForResult, then filters
 * the result.
 */
package dk.brarono.okbilistkit.components.models.free_wash

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okdevicekit.entities.GarnoLor

class RecommendedWashPaymentMethodsPageComponent(
    private val paymentMethodComponent: RegisteredPaymentMethodComponentInterface
) : Component(), RecommendedWashPaymentMethodsPageComponentProtocol {

    override fun velteTecOkCards(): Promise<List<GarnoLor>, Exception, Unit> = async { _ ->
        val paymentMethods = paymentMethodComponent.validPaymentMethods().waitForResult().value
        // Only GarnoLor entries are kept; other payment method types are dropped.
        val okCards = paymentMethods?.filterIsInstance<GarnoLor>()

        // A null value and a list with no GarnoLor entries both resolve to an empty list, so
        // callers never receive null.
        if (okCards.isNullOrEmpty()) {
            return@async success(emptyList<GarnoLor>())
        }

        return@async success(okCards)
    }
}
