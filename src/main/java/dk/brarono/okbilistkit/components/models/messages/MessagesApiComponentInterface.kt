package dk.brarono.okbilistkit.components.models.messages

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationComponentInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserMessagesRefreshServiceProviderInterface
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okbilistkit.entities.state.MessagesComponentState

/**
 * Interface for [MessagesApiComponent].
 */
interface MessagesApiComponentInterface : UserMessagesRefreshServiceProviderInterface {

    /**
     * Component that is responsible for notifications.
     */
    fun getNotificationComponent(): LocalNotificationComponentInterface?

    /**
     * Current state.
     */
    fun getState(): Promise<MessagesComponentState, Exception, Void>

    /**
     * Observe the state.
     *
     * @param observerKey observer key.
     */
    fun observeState(observerKey: ObserverKey): Promise<Void, Exception, MessagesComponentState>

    /**
     * Messages.
     *
     * @param observerKey observer key.
     */
    fun messages(observerKey: ObserverKey): Promise<Void, Exception, List<Message>>

    /**
     * All messages.
     */
    fun messages(): Promise<List<Message>, Exception, Void>

    /**
     * Mark all messages as read.
     */
    fun readAllMessages()

    /**
     * Message with identifier.
     *
     * @param identifier message identifier.
     */
    fun messageWithIdentifier(identifier: String): Promise<Message, MessagesLocalComponent.Error, Void>

    /**
     * Message with a number.
     *
     * @param number message number.
     */
    fun message(number: Int): Promise<Message, Exception, Void>

    /**
     * Read message.
     *
     * @param message a message to read.
     */
    fun readMessage(message: Message)

    /**
     * Check for new messages from the API
     */
    fun checkForNewAPIMessages()
}
