/*
 * Tests MessagesApiComponent against a scripted HTTP service that records each request as a call
 * string and answers with canned JSON chosen by URL path. The component gets a device id reader
 * that yields "device-9" and a requirements collaborator whose handlers do nothing. The test
 * fetches messages, reads the new ids from the state, reads one message, and then checks the read
 * flags and the exact order of requests that reached the service.
 */
package dk.brarono.okbilistkit.components.models.messages

import android.app.Application
import android.content.Context
import app.device.DeviceIdReader
import app.di.LocationMessagesStoreComponent
import app.di.SessionCacheComponent
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.okbilistkit.network.ConverterFactoryType
import dk.brarono.okbilistkit.network.answeringService
import dk.brarono.okbilistkit.network.call
import dk.brarono.okbilistkit.network.only
import dk.brarono.okbilistkit.network.reply
import dk.brarono.okbilistkit.network.settled
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferenceStore

/**
 * The inbox's messages from the OK service: fetched for the device, unread ones counted as new,
 * and a message the user opens is marked read at the service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagesApiComponentTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Builds one message object for the service's JSON reply. Only the id and the read flag vary,
     * and the id also appears in the title.
     */
    private fun message(id: String, read: Boolean) = """{"BeskedTitel":"Titel $id","BeskedUndertitel":"","BeskedTrinListe":[],"ErBeskedLaest":$read,
        "BeskedHandlingListe":[],"BeskedUdsendtTid":"01-02-2024 10:00:00","BeskedId":"$id","Beskednr":1}"""

    @Test
    fun unreadMessagesAreNewAndAnOpenedOneIsMarkedRead() {
        // Gives the shared PreferenceStore a backing store from the Robolectric application, so
        // any code built below that reads PreferenceStore finds one.
        PreferenceStore.sharedPreferences = RuntimeEnvironment.getApplication().getSharedPreferences("p", Context.MODE_PRIVATE)
        val calls = mutableListOf<String>()
        // Every request is appended to calls and answered with status 200. A path ending in
        // hentdevicebeskeder gets m1 unread and m2 read. Any other path gets both as read, which
        // is the list expected after marking.
        val service = answeringService(ConverterFactoryType.gson) {
            calls.add(it.call)
            reply(it, 200, if (it.url.encodedPath.endsWith("hentdevicebeskeder"))
                """{"HentDeviceBeskederResult":{"BeskedListe":[${message("m1", false)},${message("m2", true)}]}}"""
            else """{"MarkerBeskedSomLaestResult":{"BeskedListe":[${message("m1", true)},${message("m2", true)}]}}""")
        }
        // deviceId answers with an already settled "device-9", which must appear in each request
        // body. The requirements collaborator ignores updates and returns a getResponse promise
        // that is never settled.
        val inbox = MessagesApiComponent(only(),
            only<DeviceIdReader>("deviceId" to { settled<String, Exception, Unit>("device-9") }),
            SessionCacheComponent(folder.root), LocationMessagesStoreComponent(), MessagesRequestComponent(service),
            only<MessagesRequirementsComponentInterface>("updateMessagesToRequiringFulfillment" to { }, "getResponse" to { Promise<Void, Exception, Message>() }))

        val messages = inbox.messages().waitForResult(10.0)!!.value
        // The order follows the service reply, m1 then m2.
        assertEquals(listOf("m1" to false, "m2" to true), messages.map { it.messageId to it.isRead })
        // Only the unread m1 counts as new. The already read m2 does not.
        assertEquals(listOf("m1"), inbox.getState().waitForResult(10.0)!!.value.newMessageIds)

        inbox.readMessage(messages[0])

        // The second messages() call already shows m1 as read, using the list returned by the mark
        // request.
        assertEquals(listOf(true, true), inbox.messages().waitForResult(10.0)!!.value.map { it.isRead })
        // Exactly two requests were sent, although messages() and getState() were called three
        // times in all. The later calls were answered without a new fetch.
        assertEquals(listOf("""hentdevicebeskeder {"deviceId":"device-9"}""", """markerbeskedsomlaest {"deviceId":"device-9","beskedId":"m1"}"""), calls)
    }
}
