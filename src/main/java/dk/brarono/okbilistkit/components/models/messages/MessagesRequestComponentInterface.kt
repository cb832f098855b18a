package dk.brarono.okbilistkit.components.models.messages

import dk.brarono.componentkit2.Promise

/**
 * Contract for pulling messages with an optional ETag and for marking one message as read.
 */
interface MessagesRequestComponentInterface {

	fun getMessages(currentLocalETag: String?, deviceId: String): Promise<MessagesData, MessagesApiError, Void>

	fun readMessage(deviceId: String, messageId: String): Promise<MessagesData, MessagesApiError, Void>

}
