package dk.brarono.okbilistkit.components.models.location

import android.app.Application
import app.actions2.LatLngPoint
import app.actions2.LocationData
import app.actions2.LocationMessageRequest
import app.bootstrap.AppState
import app.util.date.ObservableStream
import geo.LocationReplaySource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The user's location as the app's screens observe it, here from the demo mode's replayed point:
 * every location reaches the instant stream, the distance streams only once the user has moved
 * their distance; without location permission the observers are told there is no location.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationComponentTest {

    @Before
    fun setUp() {
        AppState.appContext = RuntimeEnvironment.getApplication()
    }

    private fun updates(stream: ObservableStream<LocationMessageRequest, IOException, LocationData>) =
        LinkedBlockingQueue<LocationData>().also { queue ->
            stream.observe(LocationMessageRequest()).onNotification({ it.run() }) { queue.put(it) }
        }

    /** The next location sent, skipping the "no location" that the missing permission gives at start. */
    private fun LinkedBlockingQueue<LocationData>.nextUpdate(seconds: Long = 5): LocationData.Update? {
        while (true) {
            val data = poll(seconds, TimeUnit.SECONDS) ?: return null
            if (data is LocationData.Update) return data
        }
    }

    @Test
    fun aReplayedLocationReachesEachStreamWhenTheUserHasMovedItsDistance() {
        val component = LocationComponent(LocationPermissionComponent(), GPSComponent())
        val instant = updates(component.locationObserverInstantStream)
        val fewMeters = updates(component.locationObserverFewMetersStream)
        val hundredMeters = updates(component.locationObserverHundredMetersStream)
        val halfKilometer = updates(component.locationObserverHalfKilometerStream)

        val start = LatLngPoint(55.6761, 12.5683)
        component.startLocationReplayFrom(LocationReplaySource(start), 1.0)
        for (stream in listOf(instant, fewMeters, hundredMeters, halfKilometer)) {
            val update = stream.nextUpdate()!!
            assertEquals(start, update.location)
            assertTrue(update.isSimulated)
        }

        // About 4 metres further: only the instant stream hears of it.
        component.startLocationReplayFrom(LocationReplaySource(LatLngPoint(55.67614, 12.5683)), 1.0)
        assertEquals(55.67614, instant.nextUpdate()!!.location.latitude, 0.0)
        // About 200 metres from the start: the few-metres and hundred-metres streams too.
        val further = LatLngPoint(55.6779, 12.5683)
        component.startLocationReplayFrom(LocationReplaySource(further), 1.0)
        assertEquals(further, instant.nextUpdate()!!.location)
        assertEquals(further, fewMeters.nextUpdate()!!.location)
        assertEquals(further, hundredMeters.nextUpdate()!!.location)
        assertNull(halfKilometer.nextUpdate(1))
    }

    @Test
    fun withoutPermissionEndingTheReplayLeavesNoLocation() {
        val permission = LocationPermissionComponent()
        val component = LocationComponent(permission, GPSComponent())
        val instant = updates(component.locationObserverInstantStream)
        // The user denies the permission once the component observes it (Robolectric's package
        // manager grants every permission the manifest asks for).
        component.getDiagnostics().waitForResult(10.0)
        permission.userDeniedPermission()
        component.startLocationReplayFrom(LocationReplaySource(LatLngPoint(55.6761, 12.5683)), 1.0)
        instant.nextUpdate()!!

        component.stopReplaying()

        var last: LocationData? = null
        while (true) {
            last = instant.poll(2, TimeUnit.SECONDS) ?: break
        }
        assertEquals(LocationData.Error, last)
        assertEquals(LocationComponent.Mode.idle, component.getDiagnostics().waitForResult(10.0)!!.value!!.internalMode)
    }
}
