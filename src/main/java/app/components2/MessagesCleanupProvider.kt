/*
 * Each call builds a MessagesCleanupComponent over the messages component, registered payment
 * method and user store, all read from AppComponentFactory's shared instance.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.messages.MessagesCleanupComponent

object MessagesCleanupProvider : () -> Any {
    override fun invoke(): Any {
        return MessagesCleanupComponent(
            AppComponentFactory.instance.messagesComponent(),
            AppComponentFactory.instance.registeredPaymentMethod(),
            AppComponentFactory.instance.userStore()
        )
    }
}
