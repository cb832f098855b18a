/*
 * Each call combines AppComponentFactory.messagesLocal's value with the messages API component
 * into a new MessagesComponent.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.messages.MessagesComponent

object MessagesComponentProvider : () -> Any {
    override fun invoke(): Any {
        return MessagesComponent(
            AppComponentFactory.messagesLocal.value,
            AppComponentFactory.instance.messagesApiComponent()
        )
    }
}
