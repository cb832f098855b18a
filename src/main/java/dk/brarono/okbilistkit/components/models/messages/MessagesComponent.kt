/*
 * Merges messages from an API source and a local source into one list sorted newest first,
 * combines their states, and pushes updates to registered observers. Creating the component starts
 * observing both sources. When either source sends a notification, the callback fetches the other
 * source's current value, merges the two, caches the result in allMessages and notifies every
 * observer in the matching weak map. Adds and removes go only to the local source, while read
 * calls go to both. messages() returns the cached list from the last merge, so it stays empty
 * until a merge has run.
 */
package dk.brarono.okbilistkit.components.models.messages

import app.parking.payment2.PaymentComponent as Analytics2
import app.parking.payment2.PaymentComponent.Action
import app.support.parseDanishDateTime
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationComponentInterface
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationMode
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okbilistkit.entities.messages.ShortMessage
import dk.brarono.okbilistkit.entities.state.MessagesComponentState
import messaging.mergeableMessages
import app.util.date.ObserverKey
import java.io.IOException
import java.util.WeakHashMap

/**
 * Both aliases name the same ObserverKey type; they only label which observer map a key belongs
 * to.
 */
private typealias MessagesObserverKey = ObserverKey
private typealias MessagesComponentStateObserverKey = ObserverKey

class MessagesComponent(private val messagesLocalComponent: MessageLocalComponentInterface,
                        private val messagesApiComponent: MessagesApiComponentInterface) : Component(), MessagesComponentInterface {

    /**
     * Weakly keyed: an entry disappears once its key is no longer referenced elsewhere, so callers
     * must keep their ObserverKey alive to go on receiving lists.
     */
    private val messageObservers: WeakHashMap<MessagesObserverKey, Promise<Void, Exception, List<Message>>> = WeakHashMap()

    private val messageStateObservers: WeakHashMap<MessagesComponentStateObserverKey, Promise<Void, Exception, MessagesComponentState>> = WeakHashMap()

    /**
     * Last merged, sorted list; it is written only by mergeAndSort and returned as it stands by
     * messages().
     */
    private var allMessages: List<Message> = emptyList()

    /**
     * Holds what onNotification returned for a registration; these four fields are only assigned,
     * which keeps the registration results referenced by this component.
     */
    private var messageApiNotifyingResponse : Any? = null

    private var messageLocalNotifyingResponse: Any? = null

    private var messageApiStateNotifyingResponse : Any? = null

    private var messageLocalStateNotifyingResponse: Any? = null

    /**
     * Keys this component uses to subscribe to its own sources; as fields they stay referenced for
     * as long as the component exists.
     */
    private val messageApiObserverKey = MessagesObserverKey()

    private val messageLocalObserverKey = MessagesObserverKey()

    private val messageApiStateObserverKey = MessagesComponentStateObserverKey()

    private val messageLocalStateObserverKey = MessagesComponentStateObserverKey()


    /**
     * Observing starts at construction, so source notifications can arrive before any caller has
     * registered an observer.
     */
    init {
        setupObserving()
    }

    private fun combinedStateFrom(apiMessageState: MessagesComponentState, localMessageState: MessagesComponentState) : MessagesComponentState {
        val messageComponentState = MessagesComponentState()

        // New-message ids from both sources are concatenated, API first, into a new mutable list.
        // No other field of the combined state is set.
        messageComponentState.newMessageIds = (apiMessageState.newMessageIds + localMessageState.newMessageIds).toMutableList()

        return messageComponentState
    }

    /**
     * Each source's list passes through mergeableMessages, the two are joined, and the result is
     * sorted by parsed date, newest first. An unparsable date gives a null key, which
     * sortedByDescending places last; parsed times 3, null and 1 sort to [3, 1, null]. The sort is
     * stable, so equal dates keep their joined order. This also overwrites allMessages.
     */
    private fun mergeAndSort(apiMessages: List<Message>, localMessages: List<Message>) : List<Message> {
        allMessages = ArrayList(mergeableMessages(apiMessages) + mergeableMessages(localMessages)).toList()
        allMessages = allMessages.sortedByDescending { it.date.parseDanishDateTime()?.time }

        return allMessages
    }

    /**
     * Each key is looked up again; a key cleared between iteration and lookup yields null and is
     * skipped by the safe call.
     */
    private fun notifyObservers(allMessages: List<Message>) {
        messageObservers.keys.forEach { messageObserverKey ->
            messageObservers[messageObserverKey]?.notify(allMessages)
        }
    }

    private fun notifyStateObservers(newState: MessagesComponentState) {
        messageStateObservers.keys.forEach { messageStateObserverKey ->
            messageStateObservers[messageStateObserverKey]?.notify(newState)
        }
    }

    // Re-combines both sources and notifies observers whenever either source changes
    fun setupObserving() {
        // The registrations are made on the async path, and each callback runs on executor.
        async {

            messageApiNotifyingResponse = messagesApiComponent.messages(messageApiObserverKey).onNotification(executor) { newApiMessages ->
                val localMessages = messagesLocalComponent.messages().waitForResult().value ?: return@onNotification

                notifyObservers(mergeAndSort(newApiMessages, localMessages))
            }

            messageLocalNotifyingResponse = messagesLocalComponent.messages(messageLocalObserverKey).onNotification(executor) { newLocalMessages ->
                val apiMessages =  messagesApiComponent.messages().waitForResult().value ?: return@onNotification

                // The local list is passed first here; after the date sort this only changes the
                // order of messages with equal dates.
                notifyObservers(mergeAndSort(newLocalMessages, apiMessages))
            }

            // State callbacks mirror the list callbacks by combining the fresh state of one source
            // with the current state of the other.
            messageApiStateNotifyingResponse = messagesApiComponent.observeState(messageApiStateObserverKey).onNotification(executor) { newApiMessageState ->
                val currentMessageState = messagesLocalComponent.getState().waitForResult().value ?: return@onNotification

                notifyStateObservers(combinedStateFrom(newApiMessageState, currentMessageState))
            }

            messageLocalStateNotifyingResponse = messagesLocalComponent.observeState(messageLocalStateObserverKey).onNotification(executor) { newLocalMessageState ->
                val currentMessageState = messagesApiComponent.getState().waitForResult().value ?: return@onNotification

                notifyStateObservers(combinedStateFrom(currentMessageState, newLocalMessageState))
            }
        }
    }



    override fun getNotificationComponent(): LocalNotificationComponentInterface {
        return messagesLocalComponent.notificationComponent
    }

    override fun message(number: Int): Promise<Message, Exception, Void> {
        return async { _ ->
            messagesApiComponent.message(number).waitForResult().value?.let {
                return@async success(it)
            } ?: messagesApiComponent.message(number).waitForResult()
        }
    }

    /**
     * Returns the cached list without querying either source.
     */
    override fun messages(): Promise<List<Message>, Exception, Void> {

        return async { _ ->
            return@async success(allMessages)
        }
    }

    override fun invalidateAPIMessages(): Promise<Void, IOException, Unit> {
        return async { _ ->
            messagesApiComponent.invalidateAPIMessages().waitForResult()
        }
    }

    /**
     * This method notifies no observer itself; any update reaches observers only through the
     * source notifications registered in setupObserving.
     */
    override fun addMessage(message: Message): Promise<Void, Exception, Void> {
        return async { _ ->
            messagesLocalComponent.addMessage(message).waitForResult()
        }
    }

    override fun addMessages(messages: List<Message>): Promise<Void, Exception, Void> {
        return async { _ ->
            messagesLocalComponent.addMessages(messages).waitForResult()
        }
    }

    override fun addMessage(message: Message, notificationMode: LocalNotificationMode): Promise<Void, Exception, Void> {
        return async { _ -> messagesLocalComponent.addMessage(message, notificationMode).waitForResult() }
    }

    override fun addMessages(messages: List<Message>, shortMessages: List<ShortMessage>, title: String?, subtitle: String?, notificationMode: LocalNotificationMode): Promise<Void, Exception, Void> {
        return async { _ -> messagesLocalComponent.addMessages(messages, shortMessages, title, subtitle, notificationMode).waitForResult() }
    }

    /**
     * The async result is discarded, so callers can neither wait for this call nor see it fail.
     */
    override fun silentlyAddConsumerPaymentMethodsMessage() {
        async { messagesLocalComponent.silentlyAddConsumerPaymentMethodsMessage() }
    }

    override fun addConsumerOnboardingMessage() {
        async { messagesLocalComponent.addConsumerOnboardingMessage() }
    }

    override fun removeMessageWithIdentifier(identifier: String) {
        async { messagesLocalComponent.removeMessageWithIdentifier(identifier) }
    }

    override fun removeAllMessages() {
        async { messagesLocalComponent.removeAllMessages() }
    }

    /**
     * The local source is checked first; only when it has no value is the API asked, and that
     * outcome is returned.
     */
    override fun messageWithIdentifier(identifier: String): Promise<Message, MessagesLocalComponent.Error, Void> {
        return async { _ ->
            messagesLocalComponent.messageWithIdentifier(identifier).waitForResult().value?.let {
                return@async success(it)
            } ?: messagesApiComponent.messageWithIdentifier(identifier).waitForResult()
        }
    }

    override fun checkForNewAPIMessages() {
        async {
            messagesApiComponent.checkForNewAPIMessages()
        }
    }

    /**
     * Marks the message read in both sources, then sends a read action carrying the message's
     * title and subtitle.
     */
    override fun readMessage(message: Message) {
        async {
            messagesLocalComponent.readMessage(message)
            messagesApiComponent.readMessage(message)
            Analytics2.sendAction(
                    Action.MessageAction(Action.ReadState.Read(message.title, message.subtitle)))
        }
    }

    override fun readAllMessages() {
        // Unlike readMessage, no analytics action is sent here.
        async {
            messagesLocalComponent.readAllMessages()
            messagesApiComponent.readAllMessages()
        }
    }

    /**
     * Gives the combined state only when both sources yield a value; otherwise it succeeds with a
     * new empty state rather than failing.
     */
    override fun getState(): Promise<MessagesComponentState, Exception, Void> {
        return async { _ ->
            val apiMessageState = messagesApiComponent.getState().waitForResult().value

            val localMessageState = messagesLocalComponent.getState().waitForResult().value

            if (apiMessageState != null && localMessageState != null) {
                val messageState = combinedStateFrom(apiMessageState, localMessageState)

                return@async success(messageState)
            }

            return@async success(MessagesComponentState())
        }
    }

    /**
     * Stores the promise under the caller's key, then pushes one merged snapshot, or an empty list
     * when either source has no value. Later lists arrive through the setupObserving callbacks.
     * Registration happens inside async, so the promise is returned before it is in the map.
     */
    override fun messages(observerKey: ObserverKey): Promise<Void, Exception, List<Message>> {

        val promise = Promise<Void, Exception, List<Message>>()

        async {
            messageObservers[observerKey] = promise

            val apiMessages = messagesApiComponent.messages().waitForResult().value
            val localMessages = messagesLocalComponent.messages().waitForResult().value

            if (apiMessages != null && localMessages != null) {
                promise.notify(mergeAndSort(apiMessages, localMessages))
            } else {
                promise.notify(emptyList())
            }
        }
        return promise
    }

    /**
     * Unlike messages(observerKey), this sends no initial notification when either source's state
     * is missing.
     */
    override fun observeState(observerKey: ObserverKey): Promise<Void, Exception, MessagesComponentState> {

        val promise = Promise<Void, Exception, MessagesComponentState>()

        async {
            messageStateObservers[observerKey] = promise
            val apiMessageState = messagesApiComponent.getState().waitForResult().value
            val localMessageState = messagesLocalComponent.getState().waitForResult().value

            if (apiMessageState != null && localMessageState != null) {
                promise.notify(combinedStateFrom(apiMessageState, localMessageState))
            }
        }

        return promise
    }
}
