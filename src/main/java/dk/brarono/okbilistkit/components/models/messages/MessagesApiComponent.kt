/*
 * Keeps a list of messages fetched from a network API for this device, cached in memory, on disk
 * and through an etag in preferences, and pushes changes to registered observers. Reads go through
 * getMessages, which falls back from the memory list to the disk file and then to a network
 * request. Every fresh list passes through handleUpdatedMessages, which persists it, records newly
 * seen ids in the state, delivers local notifications, notifies observers and hands
 * not-yet-showable messages to the requirements component. When that component reports a fulfilled
 * message, the disk copy is rewritten with its location requirement met and fed back through the
 * same path.
 */
package dk.brarono.okbilistkit.components.models.messages

import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationComponentInterface
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationError
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationMode
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okbilistkit.entities.messages.ShortMessage
import dk.brarono.okbilistkit.entities.state.MessagesComponentState
import dk.brarono.okbilistkit.network.ApiComponent
import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import app.device.DeviceIdReader
import app.support.parseDanishDateTime
import app.util.date.ObserverKey
import preferences.PreferenceStore
import serialization.ObjectDeserializer
import logging.Logger2
import torsaria.HTTP.APIDictionaryComponentInterface
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.WeakHashMap

class MessagesApiComponent(

  // region Components
  private val notificationComponent: LocalNotificationComponentInterface,
  private val deviceIdProvider: DeviceIdReader,
  private val diskCacheComponent: CacheComponentInterface,
  private val serializationComponent: LocationMessagesStore,
  private val messageRequestComponent: MessagesRequestComponentInterface,
  private val messagesRequirementsComponent: MessagesRequirementsComponentInterface

  // endregion

) : ApiComponent(), MessagesApiComponentInterface {

  /**
   * Passes the state field itself, while observeState and notifyStateObservers hand out
   * state.copy().
   */
  override fun getState(): Promise<MessagesComponentState, Exception, Void> = async { _ ->
    success(state)
  }

  /**
   * Searches only memoryCachedMessages, so before getMessages or an update has filled it, this
   * fails with messageNotFound even when the disk file holds the message.
   */
  override fun message(number: Int): Promise<Message, Exception, Void> = async { _ ->
    val message = memoryCachedMessages.find {
      it.messageNumber == number
    }

    if (message != null) {
      success(message)
    } else {
      error(MessagesLocalComponent.Error.messageNotFound)
    }
  }

  /**
   * Same memory-only lookup as message(number), matching on messageId instead.
   */
  override fun messageWithIdentifier(identifier: String): Promise<Message, MessagesLocalComponent.Error, Void> = async { _ ->
    val m = memoryCachedMessages
      .find { message ->
        message.messageId == identifier
      }

    if (m != null)
      success(m)
    else
      error(MessagesLocalComponent.Error.messageNotFound)
  }

  /**
   * A failed fetch yields an empty list rather than an error; only messages whose canShow() is
   * true are returned.
   */
  override fun messages(): Promise<List<Message>, Exception, Void> = async { _ ->

    val messages = getMessages()
      .waitForResult().value
      ?: return@async success(listOf())

    success(messages.filter { it.canShow() })
  }

  /**
   * Every caller receives the same stateResponse promise, so all observer keys map to one shared
   * promise; it is notified at once with a copy of the current state.
   */
  override fun observeState(observerKey: ObserverKey): Promise<Void, Exception, MessagesComponentState> {
    val promise = stateResponse
    async {
      messageStateObservers[observerKey] = promise
      promise.notify(state.copy())
    }
    return promise
  }

  /**
   * Unlike observeState, each caller gets its own promise, notified at once with the current
   * showable messages; nothing is sent if the fetch fails.
   */
  override fun messages(observerKey: ObserverKey): Promise<Void, Exception, List<Message>> {
    val promise = Promise<Void, Exception, List<Message>>()
    async {
      messageObservers[observerKey] = promise
      getMessages().waitForResult().value?.filter { it.canShow() }?.let { promise.notify(it) }
    }
    return promise
  }

  /**
   * Only clears the ids flagged as new; the messages' own isRead values are not touched.
   */
  override fun readAllMessages() {
    async {
      state.newMessageIds = arrayListOf()
      setUpdatedState()
    }
  }

  /**
   * Does nothing for messages already read or not equal to one in the current list. The server
   * reply replaces the whole list and the stored etag.
   */
  override fun readMessage(message: Message) {
    async {
      if (message.isRead) {
        return@async
      }

      val messages = getMessages().waitForResult().value ?: return@async
      if (!messages.contains(message)) {
        return@async
      }

      val deviceId = deviceIdProvider.deviceId().waitForResult().value ?: return@async
      val result = messageRequestComponent.readMessage(deviceId, message.messageId)
        .waitForResult()

      if (result.error != null) {
        Logger2.log("Read message network request failed - " + result.error.localizedMessage)
        return@async
      }

      val messagesData = result.value
      handleUpdatedMessages(messages = messagesData.messages)
      persistEtag(messagesData.etag)
    }
  }

  /**
   * Wipes all caches, then fetches from the network bypassing them; the promise succeeds with null
   * whatever the fetch outcome.
   */
  override fun invalidateAPIMessages(): Promise<Void, IOException, Unit> = async { _ ->
    clearCache()
    getMessages(true).waitForResult()
    success(null)
  }

  /**
   * The etag only exists after a successful fetch or read request and is removed by clearCache, so
   * until then no check is made.
   */
  override fun checkForNewAPIMessages() {
    async {
      val etag: String?
      etag = PreferenceStore.getString(apiMessagesEtagCacheKey, null)

      if (etag == null) {
        Logger2.log("[MessageApiComponent] [checkForNewAPIMessages] Won't check for new messags because we don't have an etag stored.")
        return@async
      }

      val deviceId = deviceIdProvider.deviceId().waitForResult().value
      if (deviceId == null) {
        Logger2.log("[MessageApiComponent] [checkForNewAPIMessages] [ERROR] device id failed.")
        return@async
      }

      // The handler runs on executor only if the request yields a value; the whole list and the
      // new etag then go through the usual update path.
      try {
        messageRequestComponent.getMessages(etag, deviceId)
          .onValue({ messagesData ->
            handleUpdatedMessages(messagesData.messages)
            persistEtag(messagesData.etag)
          }, executor)
      } catch (e: APIDictionaryComponentInterface.APIDictionaryComponentError) {
        // Request errors are ignored here
      }
    }
  }

  override fun getNotificationComponent(): LocalNotificationComponentInterface {
    return notificationComponent
  }

  /**
   * Resets the requirements component, the etag, all four disk files and then the in-memory
   * fields, and finally tells both observer kinds about the empty list and the fresh state. With
   * the etag gone, checkForNewAPIMessages stays idle until the next full fetch.
   */
  private fun clearCache() {
    val emptyMessages = listOf<Message>()
    messagesRequirementsComponent.updateMessagesToRequiringFulfillment(emptyMessages)
    PreferenceStore.remove(apiMessagesEtagCacheKey)
    diskCacheComponent.deleteData(apiMessagesStateCacheKey).waitForResult()
    diskCacheComponent.deleteData(apiMessagesCacheKey).waitForResult()
    diskCacheComponent.deleteData(apiMessagesIdsCacheKey).waitForResult()
    diskCacheComponent.deleteData(apiMessagesPresentedNotificationsCacheKey)
      .waitForResult()

    state = MessagesComponentState()
    memoryCachedMessages = emptyMessages
    knownMessageIds = ArrayList()
    presentedNotifications = ArrayList()

    notifyMessageObservers(emptyMessages)
    notifyStateObservers()
  }

  /**
   * Method used to fetch the messages. Unless the cache is ignored, this checks the memory cache,
   * then the disk cache, before doing an actual fetch.
   *
   * @return the messages
   */
  private fun getMessages(ignoreCache: Boolean = false): Promise<List<Message>, MessagesApiError, Void> =
    async { _ ->

      if (!ignoreCache) {
        // Check memcache
        if (memoryCachedMessages.isNotEmpty()) {
          // An empty memory list counts as a miss, so if the server returns no messages every call
          // reads disk and possibly the network again. The copy keeps callers from mutating the
          // cached list.
          return@async success(ArrayList(memoryCachedMessages))
        }

        // Check diskcache
        val cachedMessages = getMessagesFromDiskCache().waitForResult().value;
        // A disk hit fills memory and registers requirement observation but skips
        // handleUpdatedMessages, so no new-id check, notifications or observer updates happen
        // here.
        if (cachedMessages != null) {
          memoryCachedMessages = cachedMessages

          // ! Setup fulfillment observing
          observeRequirementFulfillmentFor(cachedMessages)
          return@async success(cachedMessages)
        }
      }

      // And now, try actually fetching
      val deviceId = deviceIdProvider.deviceId().waitForResult().value
      if (deviceId == null)
        return@async error(MessagesApiError.unknownError())

      // A null etag requests the full list.
      val networkResult = messageRequestComponent.getMessages(null, deviceId)
        .waitForResult()

      val messageData = networkResult.value
      // A missing value returns the error before the resultType switch is reached.
      if (messageData == null) {
        return@async error(networkResult.error)
      }

      return@async when (networkResult.resultType) {
        Result.ResultType.ERROR -> error(networkResult.error)
        Result.ResultType.SUCCESS -> {
          handleUpdatedMessages(messageData.messages)
          persistEtag(messageData.etag)
          val list = ArrayList(messageData.messages)
          success(list)
        }
        else -> Result.cancelled()
      }
    }

  /**
   * Runs synchronously inside apply: the promise is already completed when returned, and each
   * early return exits the function with that completed promise.
   */
  private fun getMessagesFromDiskCache(): Promise<List<Message>, IOException, Void> =
    Promise<List<Message>, IOException, Void>().apply {
      val diskCacheResult = diskCacheComponent.retrieveData(apiMessagesCacheKey).waitForResult()
      if (diskCacheResult.error != null) {
        returnError(diskCacheResult.error)
        return this
      }

      val serializedResult = serializationComponent.deserialize(diskCacheResult.value as Data, Array<Message>::class.java).waitForResult()
      if (serializedResult.error != null) {
        returnError(IOException(serializedResult.error))
        return this
      }

      val messages = serializedResult.value
      if (messages == null) {
        returnError(diskCacheResult.error)
        return this
      }

      // Return the deserialized objects
      returnValue(ArrayList(messages.asList()))
    }

  /**
   * Reads the disk copy rather than memory. Any message with the same id or similar content gets
   * its location requirement marked met and is rebuilt through the constructor with every other
   * field carried over.
   */
  private fun handleFulfilledMessage(message: Message) {
    val messages = getMessagesFromDiskCache().waitForResult().value ?: listOf()

    // Mark the location requirement of the matching messages as met
    val updatedMessages = messages.map {
      if (it.messageId == message.messageId || it.isContentSimilarTo(message)) {
        val requirement = it.locationRequirement?.withRequirementWasMet(it.messageId, true)
        Message(
          it.title,
          it.subtitle,
          it.notification,
          it.steps,
          it.isRead,
          it.action,
          it.date,
          it.messageId,
          it.expiry,
          requirement,
          it.campaignName,
          it.messageNumber)
      } else it
    }

    handleUpdatedMessages(updatedMessages)
  }

  /**
   * @param messages
   * The updated messages
   */
  private fun handleUpdatedMessages(messages: List<Message>) {

    // Persist, cache and propagate the updated messages
    persistMessages(messages)
    memoryCachedMessages = messages
    checkForNewMessagesIn(memoryCachedMessages)
    presentMessageNotifications(memoryCachedMessages)
    notifyMessageObservers(messages)
    observeRequirementFulfillmentFor(memoryCachedMessages)
  }

  /**
   * Leaves the empty default in place when the file is missing or cannot be deserialized.
   */
  private fun loadKnownMessageIds() {
    async {

      val data = diskCacheComponent.retrieveData(apiMessagesIdsCacheKey)
        .waitForResult().value as Data?
        ?: return@async

      val ids = ObjectDeserializer.deserialize(serializationComponent, data, Array<String>::class.java) as Array<String>?
        ?: return@async

      knownMessageIds = ArrayList(ids.asList())
    }
  }

  /**
   * Same fallback as loadKnownMessageIds, for ids of messages that already got a notification.
   */
  private fun loadPresentedNotifications() {
    async {
      val data = diskCacheComponent.retrieveData(apiMessagesPresentedNotificationsCacheKey)
        .waitForResult().value as Data?
        ?: return@async

      val ids = ObjectDeserializer.deserialize(serializationComponent, data, Array<String>::class.java) as Array<String>?
        ?: return@async

      presentedNotifications = ArrayList(ids.asList())
    }
  }

  /**
   * Replaces the state with a copy of the saved one; on missing or unreadable data the fresh
   * default stays.
   */
  private fun loadState() {
    async {
      val data = diskCacheComponent.retrieveData(apiMessagesStateCacheKey)
        .waitForResult().value as Data?
        ?: return@async

      val state = ObjectDeserializer.deserialize(serializationComponent, data, MessagesComponentState::class.java) as MessagesComponentState?
        ?: return@async

      this.state = state.copy()
    }
  }

  /**
   * Each id is marked known once, read or not, and only unread ones go into newMessageIds.
   * Example: A unread and new, B read and new, C already known gives known += A, B and
   * newMessageIds += A, followed by one persist and notify.
   */
  private fun checkForNewMessagesIn(messages: List<Message>) {
    var shouldUpdate = false
    for (message in messages) {
      if (!message.canShow())
        continue

      if (knownMessageIds.contains(message.messageId))
        continue

      knownMessageIds.add(message.messageId)
      if (!message.isRead) {
        state.newMessageIds.add(message.messageId)
      }
      shouldUpdate = true
    }

    if (shouldUpdate) {
      persistKnownMessageIds(knownMessageIds)
      setUpdatedState()
    }
  }

  /**
   * Each observer gets only the messages whose canShow() is true.
   */
  private fun notifyMessageObservers(messages: List<Message>) {
    async {
      val promises = messageObservers.values
      for (promise in promises) {
        val filteredMessages = messages.filter { it.canShow() }
        promise.notify(filteredMessages)
      }
    }
  }

  private fun notifyStateObservers() {
    async {
      // All entries share stateResponse, so distinct() sends the state once instead of once per
      // key.
      val promises = messageStateObservers.values.distinct()
      for (promise in promises) {
        promise.notify(state.copy())
      }
    }
  }

  /**
   * Only messages that cannot be shown yet are watched; passing a list where every message is
   * showable, or an empty one, leaves nothing watched.
   */
  private fun observeRequirementFulfillmentFor(messages: List<Message>) {

    Logger2.debug("[MessagesApiComponent] [observeRequirementFulfillmentFor] messages count " + messages.size)

    messagesRequirementsComponent.updateMessagesToRequiringFulfillment(messages.filterNot {
      it.canShow()
    })
  }

  /**
   * A null etag is written as is.
   */
  private fun persistEtag(etag: String?) {
    PreferenceStore.putString(apiMessagesEtagCacheKey, etag)
  }

  private fun persistKnownMessageIds(ids: List<String>) {
    val data = serializationComponent.serialize(ids.toTypedArray()).waitForResult().value as Data?
      ?: return

    diskCacheComponent.persist(data, apiMessagesIdsCacheKey).waitForResult()
  }

  /**
   * @param messages
   * The messages to persists
   */
  private fun persistMessages(messages: List<Message>?) {
    val data = serializationComponent.serialize(messages?.toTypedArray()).waitForResult().value as Data?
      ?: return

    diskCacheComponent.persist(data, apiMessagesCacheKey).waitForResult()
  }

  private fun persistNotification(ids: List<String>?) {

    val data = serializationComponent.serialize(ids?.toTypedArray()).waitForResult().value as Data?
      ?: return

    diskCacheComponent.persist(data, apiMessagesPresentedNotificationsCacheKey).waitForResult()
  }

  /**
   * Save the state of the messages component
   *
   * @return A boolean value indicating whether the state was saved or not
   */
  private fun persistState(): Promise<Boolean, MessagesLocalComponent.Error, Void> = async { _ ->
    val data = serializationComponent.serialize(state.copy()).waitForResult().value as Data?
      ?: return@async error(MessagesLocalComponent.Error.unableToPersistState)

    val result = diskCacheComponent
      .persist(data, apiMessagesStateCacheKey)
      .waitForResult().value as Boolean?
    if (result == null) {
      error(MessagesLocalComponent.Error.unableToPersistMessages)
    } else {
      success(result)
    }
  }

  private fun presentMessageNotifications(
    messages: List<Message>,
    ignoredStoreMessages: List<ShortMessage>,
    localTitle: String,
    localSubtitle: String?,
    mode: LocalNotificationMode
  ): Promise<Boolean, LocalNotificationError, Void> =
    getNotificationComponent()
      .deliverNotificationFromMessages(
        messages,
        ignoredStoreMessages,
        localTitle,
        localSubtitle,
        mode)

  /**
   * A notification is delivered only for messages that are showable, unread, not yet presented and
   * carry a validUntilDate still in the future; each gets its own call in always mode. Ids are
   * persisted, so a message is presented at most once across restarts.
   */
  private fun presentMessageNotifications(messages: List<Message>) {
    var shouldUpdate = false
    for (message in messages) {
      if (!message.canShow()) {
        continue
      }

      if (message.isRead) {
        continue
      }

      if (presentedNotifications.contains(message.messageId)) {
        continue
      }

      if (message.notification?.validUntilDate == null) {
        continue
      }

      // For example a validUntilDate that parses to tomorrow puts now before it and a notification
      // is delivered, while one that parses to yesterday is skipped.
      val isUberTime = Date().before(message.notification?.validUntilDate.parseDanishDateTime())
      if (!isUberTime) {
        continue
      }

      presentMessageNotifications(
        listOf(message),
        listOf(),
        message.title,
        message.subtitle,
        LocalNotificationMode.always)

      // Recorded without waiting for the delivery promise, so the id counts as presented whatever
      // its outcome.
      presentedNotifications.add(message.messageId)
      shouldUpdate = true
    }

    if (shouldUpdate) {
      notifyStateObservers()
      persistNotification(presentedNotifications)
    }
  }

  /**
   * The persistState promise is not awaited, so observers may be notified before the write
   * finishes.
   */
  private fun setUpdatedState() {
    persistState()
    notifyStateObservers()
  }

  /**
   * Each message the requirements component reports runs handleFulfilledMessage on executor.
   */
  private fun setupMessageRequirementFulfillmentObserving() {
    async {
      requirementsNotifyingResponse = messagesRequirementsComponent.response
        .onNotification(executor) { message -> handleFulfilledMessage(message) }
    }
  }

  /**
   * These lateinit fields are first assigned inside the init block's async call; reading one
   * before that runs throws.
   */
  private lateinit var memoryCachedMessages: List<Message>
  private lateinit var presentedNotifications: ArrayList<String>
  private lateinit var knownMessageIds: ArrayList<String>
  private lateinit var state: MessagesComponentState

  /**
   * Disk cache file names, plus the preferences key for the etag.
   */
  private val apiMessagesCacheKey = "ok_api_messages.json"
  private val apiMessagesEtagCacheKey = "ok_messages_etag"
  private val apiMessagesStateCacheKey = "ApiMessagesStateCacheKey"
  private val apiMessagesPresentedNotificationsCacheKey = "ok_presented_notifications.json"
  private val apiMessagesIdsCacheKey = "api_messages_ids.json"

  /**
   * A WeakHashMap entry is dropped once its ObserverKey is no longer strongly referenced, which
   * ends that observer's updates.
   */
  private val messageObservers = WeakHashMap<ObserverKey,
    Promise<Void, Exception, List<Message>>>()

  private val messageStateObservers = WeakHashMap<ObserverKey,
    Promise<Void, Exception, MessagesComponentState>>()

  private val stateResponse = Promise<Void, Exception, MessagesComponentState>()
  private var requirementsNotifyingResponse: Any? = null

  /**
   * Defaults are set before the loaders run, so a loader that finds nothing leaves an empty but
   * usable field.
   */
  init {
    async {
      memoryCachedMessages = listOf()
      presentedNotifications = ArrayList()
      knownMessageIds = ArrayList()
      state = MessagesComponentState()

      loadState()
      loadKnownMessageIds()
      loadPresentedNotifications()
      setupMessageRequirementFulfillmentObserving()
    }
  }
}
