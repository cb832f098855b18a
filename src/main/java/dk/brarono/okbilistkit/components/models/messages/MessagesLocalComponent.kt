/*
 * Keeps an in-memory, newest-first list of messages and a read-tracking state object, loads both
 * from caches at start-up, and writes them back after every change. Public calls wrap private
 * helpers in async and hand back promises. Each change to the list goes through
 * setUpdatedMessages, which persists and then pushes the list to observers kept in a weak map.
 * Each state change goes through setUpdatedState, which persists and notifies one shared state
 * promise. Adding messages can also trigger a local notification and mark the messages read when
 * it is not shown.
 */
package dk.brarono.okbilistkit.components.models.messages

import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import logging.Logger2
import serialization.ObjectDeserializer
import app.support.parseDanishDateTime
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationComponentInterface
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationError
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationMode
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okbilistkit.entities.messages.ShortMessage
import dk.brarono.okbilistkit.entities.state.MessagesComponentState
import java.util.Date
import java.util.WeakHashMap

class MessagesLocalComponent(
    private val serializationComponent: LocationMessagesStore,
    private val cacheComponent: CacheComponentInterface,
    override val notificationComponent: LocalNotificationComponentInterface,
    private val messagesCacheComponent: CacheComponentInterface
) : Component(), MessageLocalComponentInterface {

    /**
     * Observers are keyed weakly, so an entry disappears from this map once its ObserverKey is no
     * longer strongly referenced elsewhere; no explicit unregister exists here.
     */
    private val observers = WeakHashMap<ObserverKey, Promise<Void, Exception, List<Message>>>()
    /**
     * A single promise shared by every state observer: observeState returns this same instance to
     * each caller, and each state change is pushed through it.
     */
    private val stateResponse: Promise<Void, Exception, MessagesComponentState> = Promise()
    private val messagesCacheKey = "MessagesCacheKey"
    private val stateCacheKey = "StateCacheKey"
    /**
     * Holds the ids of messages not yet read; starts as a default instance until loadStoredState
     * replaces it.
     */
    private var state: MessagesComponentState = MessagesComponentState()

    /**
     * Replaced, not only mutated, by clearAllMessages and addMessagesInternal, so code must read
     * the field each time rather than keep a reference.
     */
    private var allMessages: ArrayList<Message> = ArrayList()

    /**
     * Both loads are queued through async rather than run inline, so the constructor returns
     * before the stored messages and state are in place.
     */
    init {
        loadMessages()
        loadState()
    }

    /**
     * Singleton error cases used as the failure values of lookups and persistence results.
     */
    sealed class Error: Exception() {
        object unableToPersistMessages: Error()
        object unableToPersistState: Error()
        object messageNotFound: Error()
    }

    override fun messages(): Promise<List<Message>, Exception, Void> {
        return async { _ -> allMessagesResult() }
    }

    /**
     * The returned promise is resolved only through progress notifications: it gets the current
     * list when registered and the full list again after each change.
     */
    override fun messages(observerKey: ObserverKey): Promise<Void, Exception, List<Message>> {
        val promise = Promise<Void, Exception, List<Message>>()
        async { registerObserver(promise, observerKey) }
        return promise
    }

    override fun getState(): Promise<MessagesComponentState, Exception, Void> {
        return async { _ -> getStateResult() }
    }

    /**
     * The observerKey is not stored; every caller shares stateResponse and receives the current
     * state right away, then later updates.
     */
    override fun observeState(observerKey: ObserverKey): Promise<Void, Exception, MessagesComponentState> {
        val stateResponse = this.stateResponse
        async { notifyStateTo(stateResponse) }
        return stateResponse
    }

    override fun message(number: Int): Promise<Message, Exception, Void> {
        return async { _ -> findMessageByNumber(number) }
    }

    /**
     * Fails with Error.messageNotFound when no stored message has this messageId.
     */
    override fun messageWithIdentifier(identifier: String): Promise<Message, MessagesLocalComponent.Error, Void> {
        return async { _ -> findMessageById(identifier) }
    }

    override fun addMessage(message: Message): Promise<Void, Exception, Void> {
        return addMessage(message,
            LocalNotificationMode.none
        )
    }

    /**
     * Passes the message's own title and subtitle, so a notification is attempted only if both are
     * non-null and the mode is not none.
     */
    override fun addMessage(message: Message, notificationMode: LocalNotificationMode): Promise<Void, Exception, Void> {
        return addMessages(listOf(message), listOf(), message.title, message.subtitle, notificationMode)
    }

    /**
     * Title and subtitle are null and the mode is none here, so no notification is ever attempted
     * for this overload.
     */
    override fun addMessages(messages: List<Message>): Promise<Void, Exception, Void> {
        return addMessages(messages, listOf(), null, null, LocalNotificationMode.none)
    }

    override fun addMessages(
        messages: List<Message>,
        shortMessages: List<ShortMessage>,
        title: String?,
        subtitle: String?,
        notificationMode: LocalNotificationMode
    ): Promise<Void, Exception, Void> {
        val promise = Promise<Void, Exception, Void>()
        async {
            addMessagesInternal(
                messages,
                title,
                subtitle,
                notificationMode,
                shortMessages,
                promise
            )
        }
        return promise
    }

    override fun addConsumerOnboardingMessage() {
        async { addConsumerOnboardingMessageInternal() }
    }

    /**
     * The add and the read are queued as separate async steps.
     */
    override fun silentlyAddConsumerPaymentMethodsMessage() {
        async {
            val message = Message.Creator.consumerPaymentMethodsMessage()
            addMessage(message)
            readMessage(message)
        }
    }

    override fun removeAllMessages() {
        async { clearAllMessages() }
    }

    override fun removeMessageWithIdentifier(identifier: String) {
        async { removeMessageWithIdentifierInternal(identifier) }
    }

    override fun readAllMessages() {
        async { clearNewMessageIds() }
    }

    override fun readMessage(message: Message) {
        async { markMessageAsRead(message) }
    }

    private fun getStateResult(): Result<MessagesComponentState, Exception> {
        return success(state)
    }

    private fun loadMessages() {
        async { loadStoredMessages() }
    }

    /**
     * Returns quietly, leaving the list empty, when the cache has no data or it cannot be
     * deserialized.
     */
    private fun loadStoredMessages() {
        val messagesData = messagesCacheComponent.retrieveData(messagesCacheKey).waitForResult().value?: return

        val messages: Array<Message> = ObjectDeserializer.deserialize(
            serializationComponent,
            messagesData,
            Array<Message>::class.java
        ) ?: return

        val allMessages: MutableList<Message> = mutableListOf()
        allMessages.addAll(messages)
        // Sorts newest first by passing o2 before o1; compareValues ranks null below any time, so
        // messages whose date is missing or unparsable end up last.
        if (allMessages.size > 1) {
            allMessages.sortWith(Comparator { o1, o2 -> compareValues(o2.date?.parseDanishDateTime()?.time, o1.date?.parseDanishDateTime()?.time) })
        }

        // Keep messages without an expiry or not yet expired
        val currentDate = Date()
        val notExpiredMessages: MutableList<Message> = mutableListOf()
        // Example: five stored messages, two with an expiry before now, leave three kept; the
        // sizes then differ, so the shorter list is persisted and observers are notified.
        allMessages.forEach { message ->
            val messageExpiry = message.expiry
            if (messageExpiry == null || messageExpiry.after(currentDate)) { notExpiredMessages.add(message) }
        }

        this.allMessages.addAll(notExpiredMessages)
        // Here allMessages is the local sorted list, not the field, so this compares the loaded
        // count with the kept count.
        if (allMessages.size != notExpiredMessages.size) {
            setUpdatedMessages()
        }
    }

    private fun loadState() {
        async { loadStoredState() }
    }

    /**
     * On missing or undecodable data the default state is kept.
     */
    private fun loadStoredState() {
        val stateData = cacheComponent.retrieveData(stateCacheKey).waitForResult().value?: return
        val state: MessagesComponentState? = ObjectDeserializer.deserialize(
            serializationComponent,
            stateData,
            MessagesComponentState::class.java
        )
        if (state == null) {return}
        this.state = state
    }

    /**
     * Returns the first message with a matching messageNumber, or Error.messageNotFound if none
     * matches.
     */
    private fun findMessageByNumber(number: Int): Result<Message, Exception> {
        val foundMessage = allMessages.find { message -> message.messageNumber == number }
        if (foundMessage == null) {
            return error(MessagesLocalComponent.Error.messageNotFound)
        }
        return success(foundMessage)
    }

    private fun findMessageById(identifier: String): Result<Message, MessagesLocalComponent.Error> {
        val foundMessage = allMessages.find { message -> message.messageId == identifier }
        if (foundMessage == null) {
            return error(MessagesLocalComponent.Error.messageNotFound)
        }
        return success(foundMessage)
    }

    /**
     * The new observer gets the current list at once, before being stored, so it does not wait for
     * the next change.
     */
    private fun registerObserver(
        response: Promise<Void, Exception, List<Message>>,
        key: ObserverKey
    ) {
        response.notify(allMessages)
        observers[key] = response
    }

    private fun allMessagesResult(): Result<List<Message>, Exception> {
        return success(allMessages)
    }

    private fun notifyMessages(
        messages: List<Message>,
        shortMessages: List<ShortMessage>,
        title: String,
        subtitle: String?,
        mode: LocalNotificationMode
    ): Promise<Boolean, LocalNotificationError, Void> {
        return this.notificationComponent.deliverNotificationFromMessages(messages, shortMessages, title, subtitle, mode)
    }

    private fun notifyObservers() {
        async { notifyAllObservers() }
    }

    private fun notifyAllObservers() {
        observers.forEach { entry -> entry.value.notify(allMessages) }
    }

    private fun notifyStateObservers() {
        async { notifyStateObserversNow() }
    }

    private fun notifyStateObserversNow() {
        stateResponse.notify(state)
    }

    private fun notifyStateTo(response: Promise<Void, Exception, MessagesComponentState>) {
        response.notify(state)
    }

    private fun persistMessages(): Promise<Boolean, MessagesLocalComponent.Error, Void> {
        return async { _ -> persistMessagesResult() }
    }

    /**
     * Serializes the whole list as an array and persists it under messagesCacheKey; a null result
     * from either step becomes Error.unableToPersistMessages, otherwise the persist call's Boolean
     * is returned.
     */
    private fun persistMessagesResult(): Result<Boolean, MessagesLocalComponent.Error> {
        val storableMessages = serializationComponent.serialize(allMessages.toTypedArray())
            .waitForResult().value?: return error(
                MessagesLocalComponent.Error.unableToPersistMessages
            )

        return success(cacheComponent.persist(storableMessages, messagesCacheKey).waitForResult().value?: return error(
            MessagesLocalComponent.Error.unableToPersistMessages
        ))
    }

    private fun persistState(): Promise<Boolean, MessagesLocalComponent.Error, Void> {
        return async { _ -> persistStateResult() }
    }

    /**
     * Same two steps as persistMessagesResult, applied to the state under stateCacheKey, with
     * Error.unableToPersistState on failure.
     */
    private fun persistStateResult(): Result<Boolean, MessagesLocalComponent.Error> {
        val storableState = serializationComponent.serialize(state).waitForResult().value?: return error(
            MessagesLocalComponent.Error.unableToPersistState
        )
        return success(cacheComponent.persist(storableState, stateCacheKey).waitForResult().value?: return error(
            MessagesLocalComponent.Error.unableToPersistState
        ))
    }

    private fun clearNewMessageIds() {
        this.state.newMessageIds = ArrayList()
        setUpdatedState()
    }

    /**
     * Does nothing if no stored message equals the given one or if it is already read, so repeated
     * calls cause no extra writes.
     */
    private fun markMessageAsRead(message: Message) {
        if (allMessages.none { i -> i == message }) {return}
        if (message.isRead) {return}
        markMessageReadInternal(message)
    }

    /**
     * The flag is set on the passed object, which then replaces the stored entry with the same
     * messageId; its id is dropped from newMessageIds even if no entry is found.
     */
    private fun markMessageReadInternal(message: Message) {
        message.isRead = true
        val indexOfMessage = allMessages.indexOfFirst { i -> i.messageId == message.messageId }
        if (indexOfMessage != -1) {
            allMessages[indexOfMessage] = message
            setUpdatedMessages()
        }

        this.state.newMessageIds = ArrayList(this.state.newMessageIds.filter { identifier ->
                identifier != message.messageId
            })
        setUpdatedState()
    }

    private fun clearAllMessages() {
        allMessages = ArrayList()
        setUpdatedMessages()
    }

    private fun removeMessageWithIdentifierInternal(identifier: String) {
        val messageWithIdentifier = this.allMessages.firstOrNull {
                it.messageId == identifier
            }?: return
        // Removes the first message with this messageId only; later duplicates stay.
        this.allMessages.removeAt(this.allMessages.indexOf(messageWithIdentifier))
        setUpdatedMessages()
        persistMessages()
    }

    /**
     * Persisting is started before observers are notified, and neither is awaited here.
     */
    private fun setUpdatedMessages() {
        persistMessages()
        notifyObservers()
    }

    private fun setUpdatedState() {
        persistState()
        notifyStateObservers()
    }

    /**
     * Merges incoming messages into the list. Example: stored [A id1 read], incoming [A' id1, B
     * id2] gives mapped [A' with isRead true], new [B], final [B, A'] after sorting, and
     * newMessageIds gains id2.
     */
    private fun addMessagesInternal(
        messages: List<Message>,
        title: String?,
        subtitle: String?,
        notificationMode: LocalNotificationMode,
        shortMessages: List<ShortMessage>,
        promise: Promise<Void, Exception, Void>
    ) {
        Logger2.e("adding message")

        // Update read in new messages
        val mappedMessages = allMessages.map { it ->
            val message = it
            val newMessage = messages.find { new -> new.messageId == it.messageId }
            newMessage?.let {
                it.isRead = message.isRead
                return@map it
            }
            return@map message
        }.toMutableList()

        // Remove messages already in persisted list
        val newMessages = messages.filterNot { mappedMessages.contains(it) }
        val finalMessages = ArrayList(newMessages)
        finalMessages.addAll(mappedMessages)
        this.allMessages = finalMessages

        if (this.allMessages.size > 1) {
            // This compares parsed Danish date-times, as loading does.
            this.allMessages.sortWith(Comparator { o1, o2 ->
                compareValues(o2.date?.parseDanishDateTime()?.time, o1.date?.parseDanishDateTime()?.time)
            })
        }

        setUpdatedMessages()

        // Update state and set new messages ids
        if (newMessages.isNotEmpty()) {
            val newMessageIds = ArrayList(state.newMessageIds)
            newMessageIds.addAll(newMessages.map { message -> message.messageId })
            state.newMessageIds = newMessageIds
            setUpdatedState()
        }

        // The notification call is awaited; a false result marks every incoming message read,
        // including ones already stored, while a null result from an error leaves them unread.
        if (title != null && subtitle != null) {
            if (notificationMode != LocalNotificationMode.none) {
                val showMessages = notifyMessages(messages, shortMessages, title, subtitle, notificationMode).waitForResult().value
                if (showMessages == false) {
                    messages.forEach { message -> readMessage(message) }
                }
            }
        }
        // The caller's promise resolves after all steps, whether or not the notification was
        // delivered.
        promise.returnValue(null)
    }

    /**
     * Only hands off to the notification component; the message list and state are not touched
     * here.
     */
    private fun addConsumerOnboardingMessageInternal() {
        notificationComponent.deliverConsumerOnboardingMessage()
    }
}
