/*
 * Declares reading, adding, removing and observing of messages. Single messages are looked up by
 * number or by identifier; additions come with or without a LocalNotificationMode; observers are
 * keyed by ObserverKey.
 */
package dk.brarono.okbilistkit.components.models.messages

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationComponentInterface
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationMode
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okbilistkit.entities.messages.ShortMessage
import dk.brarono.okbilistkit.entities.state.MessagesComponentState
import app.util.date.ObserverKey
import java.io.IOException

/**
 * The app's messages, from the server and made on the device, merged into one list: read, added, removed and observed.
 */
interface MessagesComponentInterface {
    fun getNotificationComponent() : LocalNotificationComponentInterface
    /**
     * Looks up by number, whereas messageWithIdentifier takes a string identifier and fails with
     * MessagesLocalComponent.Error.
     */
    fun message(number: Int) : Promise<Message, Exception, Void>
    fun messages() : Promise<List<Message>, Exception, Void>
    fun invalidateAPIMessages() : Promise<Void, IOException, Unit>
    fun addMessage(message: Message) : Promise<Void, Exception, Void>
    fun addMessages(messages: List<Message>) : Promise<Void, Exception, Void>
    fun addMessage(message: Message, notificationMode: LocalNotificationMode) : Promise<Void, Exception, Void>
    /**
     * Adds a batch together with its short forms, an optional title and subtitle, and one
     * notification mode for the whole batch.
     */
    fun addMessages(messages: List<Message>, shortMessages: List<ShortMessage>, title: String?, subtitle: String?, notificationMode: LocalNotificationMode) : Promise<Void, Exception, Void>
    /**
     * Returns no promise, so the caller cannot wait for the message or learn of a failure.
     */
    fun silentlyAddConsumerPaymentMethodsMessage()
    fun addConsumerOnboardingMessage()
    fun removeMessageWithIdentifier(identifier: String)
    fun removeAllMessages()
    fun messageWithIdentifier(identifier: String) : Promise<Message, MessagesLocalComponent.Error, Void>
    fun checkForNewAPIMessages()
    fun readMessage(message: Message)
    fun readAllMessages()
    fun getState() : Promise<MessagesComponentState, Exception, Void>
    /**
     * Each list arrives as progress; the value type is Void.
     */
    fun messages(observerKey: ObserverKey) : Promise<Void, Exception, List<Message>>
    /**
     * Each state arrives as progress, in the same way as getState returns one state.
     */
    fun observeState(observerKey: ObserverKey) : Promise<Void, Exception, MessagesComponentState>
}
