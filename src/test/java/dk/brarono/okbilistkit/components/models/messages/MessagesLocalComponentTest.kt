/*
 * Tests MessagesLocalComponent against an in-memory Disk and a Gson-backed JsonStore. The same
 * Disk fills both cache arguments, except in the last test, which wraps it in a
 * MessagesCacheComponent. Messages are added, read, removed and looked up, and a second component
 * is built on the same Disk to check what was written. The last test seeds the Disk with an entry
 * in another JSON shape and checks that loading keeps its notification texts.
 */
package dk.brarono.okbilistkit.components.models.messages

import android.app.Application
import android.content.Context
import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import com.google.gson.Gson
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationComponent
import dk.brarono.okbilistkit.components.models.messages.notifications.NotificationPermission
import dk.brarono.okbilistkit.components.models.messages.notifications.NotificationsPermissionComponentInterface
import dk.brarono.okbilistkit.entities.messages.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferenceStore
import java.io.IOException
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The messages made on the device: added, marked read, removed, and kept across a restart of the
 * app, with expired ones dropped when they are read back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagesLocalComponentTest {

    /** The device's key-value store. */
    private class Disk : CacheComponentInterface {
        /**
         * Values by cache key. Every access locks the map.
         */
        val entries = HashMap<String, Data>()
        /**
         * Always succeeds with true, overwriting any earlier value under the same key.
         */
        override fun persist(data: Data, key: String) =
            Promise<Boolean, IOException, Nothing?>().also { synchronized(entries) { entries[key] = data }; it.returnValue(true) }
        override fun retrieveData(key: String) = Promise<Data, IOException, Nothing?>().also {
            val data = synchronized(entries) { entries[key] }
            // A missing key is reported as an IOException error, not as an empty value.
            if (data == null) it.returnError(IOException("no entry for $key")) else it.returnValue(data)
        }
        /**
         * Returns true only when the key held something.
         */
        override fun deleteData(key: String) =
            Promise<Boolean, IOException, Nothing?>().also { it.returnValue(synchronized(entries) { entries.remove(key) } != null) }
    }

    /** Values as JSON, as the app stores them. */
    private class JsonStore : LocationMessagesStore {
        private val gson = Gson()
        /**
         * Always succeeds. Gson writes the value as JSON text inside Data.
         */
        override fun <T> serialize(value: T) = Promise<Data, Exception, Nothing?>().also { it.returnValue(Data(gson.toJson(value))) }
        override fun <T> deserialize(data: Data, type: Class<T>) =
            Promise<T, Exception, Nothing?>().also { it.returnValue(gson.fromJson(data.serializedData, type)) }
    }

    /**
     * The permission check always reports notifications as allowed.
     */
    private val notifications = LocalNotificationComponent(object : NotificationsPermissionComponentInterface {
        override fun noticicationPermission() =
            Promise<NotificationPermission, IOException, Unit>().also { it.returnValue(NotificationPermission.allowed) }
    })

    /**
     * Builds a message with fixed texts and one step. Only the id, the date text and the optional
     * expiry vary. The tests pass dates both with and without seconds.
     */
    private fun message(id: String, date: String, expiry: Date? = null) = Message(
        title = "Titel $id", subtitle = "Undertitel", notification = null,
        steps = listOf(Message.Step("Trin", "Tekst", "billede", null)),
        action = emptyList(), date = date, messageId = id, expiry = expiry,
        campaignName = null, messageNumber = null
    )

    /**
     * Waits up to 5 seconds for a result and fails with "no answer" otherwise. The inline executor
     * runs the callback on whichever thread completes the promise.
     */
    private fun <V, E> Promise<V, E, *>.await(): Result<V, E> {
        val latch = CountDownLatch(1)
        var result: Result<V, E>? = null
        onResult({ result = it; latch.countDown() }, { it.run() })
        assertTrue("no answer", latch.await(5, TimeUnit.SECONDS))
        // Not null here, because the latch opens only after result is assigned.
        return result!!
    }

    @Test
    fun messagesAreMarkedReadAndKeptAcrossARestart() {
        val disk = Disk()
        val store = JsonStore()
        // The same Disk is passed in both cache positions.
        val first = MessagesLocalComponent(store, disk, notifications, disk)
        val older = message("m1", "01-02-2024 10:00")
        val newer = message("m2", "02-02-2024 10:00")
        // The expiry lies 60_000 ms, one minute, before now, so m3 is already expired when it is
        // read back.
        val expired = message("m3", "03-02-2024 10:00", expiry = Date(System.currentTimeMillis() - 60_000))

        // Right after adding, the expired m3 still counts as new, and the new ids keep the order
        // in which the messages were added.
        first.addMessages(listOf(older, newer, expired)).await()
        assertEquals(listOf("m1", "m2", "m3"), first.getState().await().value!!.newMessageIds)
        assertTrue(first.messages().await().value!!.none { it.isRead })

        // The mark is not awaited. The next messages() call already reflects it.
        first.readMessage(older)
        val afterReading = first.messages().await().value!!
        assertTrue(afterReading.single { it.messageId == "m1" }.isRead)
        assertFalse(afterReading.single { it.messageId == "m2" }.isRead)
        // Writes are queued behind the work that made them; this read comes after them.
        first.getState().await()

        // The app starts again on the same storage: the read mark is kept, the expired message is
        // gone, and the read message no longer counts as new.
        val second = MessagesLocalComponent(store, disk, notifications, disk)
        // The second component holds nothing in memory, so this list comes from what the first one
        // wrote to the Disk.
        val reloaded = second.messages().await().value!!
        // m3 was dropped on reading back because its expiry has passed.
        assertEquals(setOf("m1", "m2"), reloaded.map { it.messageId }.toSet())
        assertTrue(reloaded.single { it.messageId == "m1" }.isRead)
        // The new ids are kept apart from the message list. m1 left them when it was read, while
        // m3 still counts as new even though its message was dropped.
        assertEquals(listOf("m2", "m3"), second.getState().await().value!!.newMessageIds)
    }

    @Test
    fun addedMessagesAreListedNewestFirst() {
        val disk = Disk()
        val component = MessagesLocalComponent(JsonStore(), disk, notifications, disk)
        // m2 is one day after m1, across a month boundary. As text "31-01…" sorts after "01-02…",
        // yet m2 comes first, so the order follows the parsed dates.
        component.addMessages(listOf(message("m1", "31-01-2024 10:00:00"), message("m2", "01-02-2024 10:00:00"))).await()

        assertEquals(listOf("m2", "m1"), component.messages().await().value!!.map { it.messageId })
    }

    @Test
    fun aRemovedMessageIsGoneAndLookingItUpFails() {
        val disk = Disk()
        val component = MessagesLocalComponent(JsonStore(), disk, notifications, disk)
        component.addMessages(listOf(message("m1", "01-02-2024 10:00"), message("m2", "02-02-2024 10:00"))).await()

        // The removal is not awaited. The reads below come after it.
        component.removeMessageWithIdentifier("m1")

        assertEquals(listOf("m2"), component.messages().await().value!!.map { it.messageId })
        // Looking up a removed id fails with messageNotFound rather than returning an empty value.
        assertTrue(component.messageWithIdentifier("m1").await().error is MessagesLocalComponent.Error.messageNotFound)
        assertEquals("m2", component.messageWithIdentifier("m2").await().value!!.messageId)
    }

    @Test
    fun messagesStoredInTheOldFormatKeepTheirNotificationSubtitleAfterAnUpdate() {
        // Gives PreferenceStore a backing store for the code built in this test.
        PreferenceStore.sharedPreferences = RuntimeEnvironment.getApplication().getSharedPreferences("p", Context.MODE_PRIVATE)
        val disk = Disk()
        // Seeds the Disk under "MessagesCacheKey" with an entry in another shape: identifier
        // instead of messageId, separate notification fields and an ISO date. The assertions rely
        // on MessagesCacheComponent reading that key.
        disk.persist(Data("""[{"identifier":"m1","title":"Titel","notificationTitle":"Ny besked","subtitle":"Undertitel","date":"2024-02-01T10:00:00Z","steps":[]}]"""), "MessagesCacheKey")
        // Unlike the other tests, the fourth argument is a MessagesCacheComponent over the Disk,
        // not the Disk itself.
        val component = MessagesLocalComponent(JsonStore(), disk, notifications, MessagesCacheComponent(JsonStore(), disk))

        val notification = component.messages().await().value!!.single().notification!!
        // The seeded notificationTitle and subtitle end up as the loaded message's notification
        // title and subtitle.
        assertEquals("Ny besked" to "Undertitel", notification.notificationTitle to notification.notificationSubTitle)
    }
}
