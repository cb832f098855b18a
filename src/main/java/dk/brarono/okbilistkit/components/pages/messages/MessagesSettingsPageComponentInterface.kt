/*
 * Contract for loading the messages settings page and recording consent.
 */
package dk.brarono.okbilistkit.components.pages.messages

import dk.brarono.componentkit2.Promise

interface MessagesSettingsPageComponentInterface {
    fun page(): Promise<MessagesSettingsPage, MessagesSettingsPageError, Unit>
    fun registerConsentDecision(consent: Boolean)
}
