/*
 * Contract for handing over messages to watch and receiving those whose location requirement is
 * met.
 */
package dk.brarono.okbilistkit.components.models.messages

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.messages.Message

interface MessagesRequirementsComponentInterface {
	var response: Promise<Void, Exception, Message>

	fun updateMessagesToRequiringFulfillment(messages: List<Message>): Unit
}
