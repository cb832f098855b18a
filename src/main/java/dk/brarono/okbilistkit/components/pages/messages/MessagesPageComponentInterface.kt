/*
 * Contract for the messages page: a message stream, permission updates mapped to page states, read
 * marking, consent registration and the sponsor share prompt.
 */
package dk.brarono.okbilistkit.components.pages.messages

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.messages.Message
import java.io.IOException

interface MessagesPageComponentInterface {
    fun messages(observerKey: ObserverKey): Promise<Void, Exception, List<Message>>
    /**
     * Notifications carry a new page state for each permission change.
     */
    fun observePermission(observerKey: ObserverKey): Promise<Void, IOException, MessagePermissionPage>
    fun readMessage(message: Message)
    fun readAllMessages()
    fun registerConsentDecision(consent: Boolean)
    fun sponsorShareMessagePage(): Promise<SponsorShareMessagePage, Exception, Unit>
    fun didDismissSponsorShareMessage()
}
