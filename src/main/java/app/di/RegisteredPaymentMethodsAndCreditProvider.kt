/*
 * Builds a RegisteredPaymentMethodsAndCreditAgreementsComponent from AppComponentFactory's
 * apiClient and userValidationMonitor, both read when invoke runs.
 */
package app.di

import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodsAndCreditAgreementsComponent

object RegisteredPaymentMethodsAndCreditProvider : () -> RegisteredPaymentMethodsAndCreditAgreementsComponent {
    override fun invoke(): RegisteredPaymentMethodsAndCreditAgreementsComponent {
        val instance = AppComponentFactory
        return RegisteredPaymentMethodsAndCreditAgreementsComponent(instance.apiClient, instance.userValidationMonitor)
    }
}
