/*
 * Builds the credit agreement state component from four members of AppComponentFactory. They are
 * passed by parameter name, so their order here need not follow the constructor's parameter order.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.credit_agreement.CreditAgreementStateComponent

object CreditAgreementStateComponentFactory : () -> Any {
    override fun invoke(): Any {
        // The messages component fills the messagesClearer role.
        return CreditAgreementStateComponent(
            creditAgreementComponentInterface = AppComponentFactory.instance.registeredPaymentMethodsAndCreditAgreements,
            userChangedMonitor = AppComponentFactory.instance.userLoginObserver,
            userValidationMonitor = AppComponentFactory.instance.userValidationMonitor,
            messagesClearer = AppComponentFactory.instance.messagesComponent
        )
    }
}
