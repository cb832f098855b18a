/*
 * Loads the messages settings page from the current consent permission. Consent decisions are
 * forwarded unchanged to the permission component.
 */
package dk.brarono.okbilistkit.components.pages.messages

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.messages.MessagesPermissionComponentInterface

class MessagesSettingsPageComponent(
    val messagesPermissionComponent: MessagesPermissionComponentInterface,
) : Component(), MessagesSettingsPageComponentInterface {
    override fun page(): Promise<MessagesSettingsPage, MessagesSettingsPageError, Unit> {
        return async { _ ->
            val permission = this.messagesPermissionComponent.permission().waitForResult().value
                ?: return@async error(MessagesSettingsPageError.unknown)
            return@async success(MessagesSettingsPage(permission))
        }
    }

    override fun registerConsentDecision(consent: Boolean) {
        messagesPermissionComponent.registerConsentDecision(consent)
    }
}
