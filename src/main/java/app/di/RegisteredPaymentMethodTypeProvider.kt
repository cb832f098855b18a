/*
 * Creates a RegisteredPaymentMethodTypeComponent around
 * AppComponentFactory.registeredPaymentMethod each time it is invoked.
 */
package app.di

import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeComponent

object RegisteredPaymentMethodTypeProvider : () -> RegisteredPaymentMethodTypeComponent {
    override fun invoke(): RegisteredPaymentMethodTypeComponent {
        val instance = AppComponentFactory
        return RegisteredPaymentMethodTypeComponent(instance.registeredPaymentMethod)

    }
}
