/*
 * Pairs a list of messages with an optional etag value.
 */
package dk.brarono.okbilistkit.components.models.messages

import dk.brarono.okbilistkit.entities.messages.Message

data class MessagesData(val messages: List<Message>, val etag: String?)
