/*
 * Creates a credit agreement message cleanup component on each call. It pairs the user validation
 * monitor with the messages component, both read from AppComponentFactory.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.credit_agreement.UserCreditAgreementMessageCleanupComponent

object UserCreditAgreementCleanupComponentFactory : () -> Any {
    override fun invoke(): Any {
        return UserCreditAgreementMessageCleanupComponent(
            AppComponentFactory.instance.userValidationMonitor,
            AppComponentFactory.instance.messagesComponent
        )
    }
}
