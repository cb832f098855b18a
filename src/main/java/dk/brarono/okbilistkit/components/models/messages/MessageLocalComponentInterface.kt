package dk.brarono.okbilistkit.components.models.messages

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationComponentInterface
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationMode
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okbilistkit.entities.messages.ShortMessage
import dk.brarono.okbilistkit.entities.state.MessagesComponentState

/**
 * Interface for [MessagesLocalComponent].
 */
interface MessageLocalComponentInterface {
    /**
     * Component that is responsible for notifications.
     */
    val notificationComponent: LocalNotificationComponentInterface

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
     * Remove all messages.
     */
    fun removeAllMessages()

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
     * Remove message with identifier.
     *
     * @param identifier message identifier.
     */
    fun removeMessageWithIdentifier(identifier: String)

    /**
     * add onboarding message for consumer
     */
    fun addConsumerOnboardingMessage()

    /**
     * Read message.
     *
     * @param message a message to read.
     */
    fun readMessage(message: Message)

    /**
     * Add message with notification mode.
     *
     * @param message          message.
     * @param notificationMode notification mode.
     */
    fun addMessage(message: Message, notificationMode: LocalNotificationMode): Promise<Void, Exception, Void>

    /**
     * Add message.
     *
     * @param message a message to add.
     */
    fun addMessage(message: Message): Promise<Void, Exception, Void>

    /**
     * Add messages.
     *
     * @param messages messages.
     */
    fun addMessages(messages: List<Message>): Promise<Void, Exception, Void>

    /**
     * Add messages.
     *
     * @param messages         messages.
     * @param shortMessages    short messages.
     * @param title            short message title.
     * @param subtitle         short message subtitle
     * @param notificationMode notification mode.
     */
    fun addMessages(
            messages: List<Message>,
            shortMessages: List<ShortMessage>,
            title: String?,
            subtitle: String?,
            notificationMode: LocalNotificationMode
    ): Promise<Void, Exception, Void>

    /**
     * Silently adds payment method message.
     */
    fun silentlyAddConsumerPaymentMethodsMessage()

}
