/*
 * Wraps another cache component: persist and delete pass straight through, while reads also
 * convert stored message data once from the old message format to the current one. retrieveData
 * runs invokeRetrieveData in the background and returns a promise that it completes. A stored
 * preference flag records whether the conversion has happened, so conversion runs only on reads
 * made while the flag is false. A failed read, decode, encode or write completes the promise with
 * an IO error.
 */
package dk.brarono.okbilistkit.components.models.messages

import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import preferences.PreferenceStore
import serialization.ObjectDeserializer
import app.settings.PromiseErrors
import app.util.date.formatGenericDate as converteDateToString
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okbilistkit.entities.messages.OldMessage
import java.io.IOException

class MessagesCacheComponent(
    private val serializationComponent: LocationMessagesStore,
    private val cacheComponent: CacheComponentInterface
) : Component(), CacheComponentInterface {
    /**
     * Preference key of the conversion flag; once it is true, reads return the stored data
     * unchanged.
     */
    private val hasMigratedMessagesKey: String =
        "MessagesCacheComponent-hasMigratedOldMessages"

    override fun persist(
        data: Data,
        key: String
    ): Promise<Boolean, IOException, Nothing?> {
        return async { _ ->
            return@async this.cacheComponent.persist(data, key).waitForResult()
        }
    }

    /**
     * The promise is created here so that invokeRetrieveData can complete it from the background
     * task with either data or an IO error.
     */
    override fun retrieveData(key: String): Promise<Data, IOException, Nothing?> {
        val promise = Promise<Data, IOException, Nothing?>()
        async { invokeRetrieveData(this, key, promise) }
        return promise
    }

    override fun deleteData(key: String): Promise<Boolean, IOException, Nothing?> {
        return async { promise -> invokeDeleteData(this, key, promise) }
    }

    private fun invokeDeleteData(
        target: MessagesCacheComponent,
        key: String,
        promise: Promise<Boolean, IOException, Nothing?>
    ) = target.cacheComponent.deleteData(key).waitForResult()

    private fun invokeRetrieveData(
        target: MessagesCacheComponent,
        key: String,
        promise: Promise<Data, IOException, Nothing?>
    ) {
        val hasMigrated: Boolean = PreferenceStore.getBoolean(target.hasMigratedMessagesKey, false)
        val data: Data? = target.cacheComponent.retrieveData(key).waitForResult().getValue()
        // With nothing stored there is nothing to convert, so the flag is set to true and later
        // reads skip conversion even after data is stored; this caller still gets an IO error.
        if (data == null) {
            PromiseErrors.returnIoError(promise)
            PreferenceStore.putBoolean(target.hasMigratedMessagesKey, true)
            return
        }
        if (!hasMigrated) {
            // Converts messages stored in the old format and stores them again in the new format
            val messages: Array<OldMessage>? =
                ObjectDeserializer.deserialize(target.serializationComponent, data, Array<OldMessage>::class.java)
            // Data that cannot be decoded in the old format gives an error and leaves the flag
            // false, so the next read tries again.
            if (messages == null) {
                PromiseErrors.returnIoError(promise)
                return
            }
            val list: MutableList<Message> = ArrayList(messages.size)
            for (m in messages) {
                // Each old message maps field by field: a missing notification title gives no
                // notification, the notification subtitle reuses the message subtitle, a missing
                // action gives an empty list, and the date becomes a string.
                list.add(
                    Message(
                        title = m.title,
                        subtitle = m.subtitle,
                        notification = if (m.notificationTitle == null) null else Message.Notification(
                            notificationTitle = m.notificationTitle,
                            notificationSubTitle = m.subtitle,
                            validUntilDate = null
                        ),
                        steps = (m.steps).map {
                            Message.Step(
                                title = it.title,
                                body = it.body,
                                imageName = it.imageName,
                                videoUrl = it.videoUrl
                            )
                        },
                        action = if (m.action == null) emptyList() else listOf(
                            Message.Action(
                                title = m.action.title,
                                url = m.action.url
                            )
                        ),
                        date = converteDateToString(m.date),
                        messageId = m.identifier,
                        expiry = m.expiry,
                        isRead = m.isRead,
                        campaignName = null,
                        messageNumber = m.messageNumber
                    )
                )
            }
            val newData: Data? = target.serializationComponent.serialize(list).waitForResult()
                .getValue()
            if (newData == null) {
                PromiseErrors.returnIoError(promise)
                return
            }
            // The old entry is deleted before the new one is written; if the write returns no
            // value, the original bytes are written back and an error is returned, which keeps the
            // flag false.
            target.cacheComponent.deleteData(key).waitForResult()
            if (target.cacheComponent.persist(newData, key).waitForResult().getValue() == null) {
                target.cacheComponent.persist(data, key).waitForResult()
                PromiseErrors.returnIoError(promise)
                return
            }
            // The flag is set only after the new data is stored, and the caller gets the converted
            // data rather than the old bytes.
            PreferenceStore.putBoolean(target.hasMigratedMessagesKey, true)
            promise.returnValue(newData)
            return
        }
        promise.returnValue(data)
    }
}
