package app.di

import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponent

object RegisteredPaymentMethodProvider : () -> RegisteredPaymentMethodComponent {
    override fun invoke(): RegisteredPaymentMethodComponent {
        val instance = AppComponentFactory
        // The argument is read from AppComponentFactory each time invoke runs.
        return RegisteredPaymentMethodComponent(instance.registeredPaymentMethodsAndCreditAgreements)
    }
}
