/*
 * Each call returns a MessageTriggerComponent built on the shared instance's state component and
 * messages component, in that order.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.messages.MessageTriggerComponent

object MessageTriggerProvider : () -> Any {
    override fun invoke(): Any {
        return MessageTriggerComponent(
            AppComponentFactory.instance.stateComponent(),
            AppComponentFactory.instance.messagesComponent()
        )
    }
}
