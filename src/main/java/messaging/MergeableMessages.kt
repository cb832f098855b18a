package messaging

import dk.brarono.okbilistkit.entities.messages.Message

/**
 * The messages of one source that go into the merged message list: those that may be shown now
 * (a message with a location requirement only once it was met), as the API source shows them.
 */
fun mergeableMessages(messages: List<Message>): List<Message> = messages.filter { it.canShow() }
