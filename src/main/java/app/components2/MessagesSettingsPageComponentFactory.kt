/*
 * Creates a new messages settings page on each call, backed by the messages permission held by
 * AppComponentFactory.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.pages.messages.MessagesSettingsPageComponent

object MessagesSettingsPageComponentFactory : () -> Any {
    override fun invoke(): Any {
        return MessagesSettingsPageComponent(
            AppComponentFactory.instance.messagesPermission
        )
    }
}
