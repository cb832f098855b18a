/*
 * Answers whether the user has a usable payment method. It fetches every registered method and
 * checks for at least one of the two accepted types.
 */
package dk.brarono.okbilistkit.components.models.onboarding

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okdevicekit.entities.PaymentMethodType2

class ConsumerOnboardingFlowControllerComponent(
    private val registeredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface,
) : Component(), ConsumerOnboardingFlowControllerComponentInterface {

    override fun userHasPaymentMethod(): Promise<Boolean, Exception, Unit> {
        val response = Promise<Boolean, Exception, Unit>()
        async {
            // A failed or empty fetch becomes an empty list, so the answer is false instead of an
            // error; the promise is never rejected.
            val paymentMethods = registeredPaymentMethodComponent.allPaymentMethods().waitForResult().value ?: emptyList()
            // Only the garnoLor and paymentCard types count; every other type is ignored.
            response.returnValue(
                paymentMethods.any { payment -> payment.type == PaymentMethodType2.garnoLor || payment.type == PaymentMethodType2.paymentCard }
            )
        }
        return response
    }
}
