/*
 * Feeds LocationMessagesTriggerComponent one unsupported parking area through a status stub, plus
 * a state stub whose record of shown messages the test updates itself. Setting the action delegate
 * sends a badge event. The first time the map appears, the trigger sends another badge event and
 * presents the area's message. The stub's triggered hook stamps the key it receives with the
 * current time, so the next appearance that day finds the stamp and shows no message.
 */
package dk.brarono.okbilistkit.components.models.location_messages.trigger

import android.app.Application
import android.text.format.Time
import app.actions2.LatLngPoint
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.StateComponentInterface
import dk.brarono.okbilistkit.components.models.location_messages.status.LocationMessagesStatusComponentInterface
import dk.brarono.okbilistkit.entities.location_messages.ParkingAreaLocationMessage
import dk.brarono.okbilistkit.entities.parking.parking_areas.ParkingAreaNotSupportedMessage
import dk.brarono.okbilistkit.entities.state.StateComponentState
import dk.brarono.okbilistkit.network.only
import dk.brarono.okbilistkit.network.settled
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The parking map in an area where parking can't be paid in the app: the area's message is shown
 * when the map is shown, and only once a day.
 */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationMessagesTriggerComponentTest {

    /**
     * Every delegate call is queued in arrival order and read with timed polls.
     */
    private val events = LinkedBlockingQueue<Any>()

    /** The parking page; the trigger holds it weakly, so the test keeps it. */
    private val parkingPage = object : LocationMessagesParkingActionInterface {
        override fun showParkingFilterNewBadge(show: Boolean) { events.put("badge $show") }
        override fun presentParkingAreaNotSupportedMessage(message: ParkingAreaNotSupportedMessage) { events.put(message) }
    }

    @Test
    fun anUnsupportedAreasMessageIsShownWithTheMapOnceADay() {
        // Its title and text become the presented message, and 200.0 is passed as given.
        val area = ParkingAreaLocationMessage("area-7", "Privat område", "Betal ved automaten", 56.15, 10.2, 200.0,
            LatLngPoint(56.15, 10.2), false, 1)
        val state = StateComponentState(appConfiguration = 1)
        val trigger = LocationMessagesTriggerComponent(
            only<LocationMessagesStatusComponentInterface>("observeActiveLocationMessages" to {
                // The list arrives as a progress notification. The promise is never resolved.
                Promise<Unit, Exception, List<ParkingAreaLocationMessage>>().apply { notify(listOf(area)) } }),
            only<StateComponentInterface>(
                "currentState" to { settled<StateComponentState, Exception, Unit>(state) },
                "triggeredParkingAreaNotSupportedMessage" to { args ->
                    // Stamped with the clock the framework's DateUtils reads (Robolectric's own, not the host's).
                    state.lastTriggeredParkingAreaNotSupportedMessageDict = hashMapOf(args[0] as String to Date(Time().apply { setToNow() }.toMillis(false))) }))

        trigger.setActionDelegate(parkingPage)
        // Setting the delegate alone sends a badge event.
        assertEquals("badge false", events.poll(10, TimeUnit.SECONDS))
        trigger.parkingMapDidAppear()
        assertEquals("badge false", events.poll(10, TimeUnit.SECONDS))
        // The message carries the area's title and text, after the badge event from the map
        // appearing.
        assertEquals(ParkingAreaNotSupportedMessage("Privat område", "Betal ved automaten"), events.poll(10, TimeUnit.SECONDS))

        trigger.parkingMapDidDisappear()
        trigger.parkingMapDidAppear()
        // Disappearing and reappearing on the same day yields only two badge events.
        assertEquals(listOf("badge false", "badge false"), List(2) { events.poll(10, TimeUnit.SECONDS) })
        // A one-second poll that returns nothing shows that no second message followed.
        assertEquals(null, events.poll(1, TimeUnit.SECONDS))
    }
}
