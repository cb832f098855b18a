/*
 * Runs the arrival component built by ArrivalConfiguration against two hand-fed location streams
 * and two stations with 50 m and 300 m thresholds. It collects every Arrival state the component
 * publishes in a blocking queue. Each test feeds one position, skips states published before that
 * position takes effect, and compares the first state that reflects it. Only the first station is
 * near the fed positions; the second is far away and never appears.
 */
package dk.brarono.okarrivalkit

import android.app.Application
import app.actions2.LatLngPoint
import app.actions2.LocationData
import app.actions2.LocationMessageRequest
import app.util.date.ObservableStream
import dk.brarono.okarrivalkit.publics.Arrival
import dk.brarono.okarrivalkit.publics.ArrivalConfiguration
import dk.brarono.okarrivalkit.publics.ArrivalLocationProviderProtocol
import dk.brarono.okarrivalkit.publics.ArrivalThreshold
import dk.brarono.okarrivalkit.publics.PointOfInterest
import dk.brarono.okarrivalkit.publics.PointOfInterestKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArrivalComponentTest {

    /** The device's location feeds. */
    private class Locations : ArrivalLocationProviderProtocol {
        /**
         * Both streams run each event at once; only the instant stream is fed by at().
         */
        override val locationObserverInstantStream = ObservableStream<LocationMessageRequest, IOException, LocationData> { it.perform() }
        override val locationObserverHalfKilometerStream = ObservableStream<LocationMessageRequest, IOException, LocationData> { it.perform() }
        /**
         * Each call emits one location update at the given coordinates.
         */
        fun at(latitude: Double, longitude: Double) = locationObserverInstantStream.emit(LocationData.Update(LatLngPoint(latitude, longitude), false))
    }

    /**
     * Going by the tests below, a device within 50 m of a station has arrived, and within 300 m it
     * may act there.
     */
    private val threshold = object : ArrivalThreshold {
        override var arrivedDistanceThreshold = 50.0
        override var actionableDistanceThreshold = 300.0
    }

    private val viby = PointOfInterest("station-1", PointOfInterestKey.okStation, LatLngPoint(56.1200, 10.1600), threshold)
    private val skagen = PointOfInterest("station-2", PointOfInterestKey.okStation, LatLngPoint(57.7200, 10.5800), threshold)

    /**
     * The stations are handed in, the device reports where it is, and then the charging locations
     * are handed in, as the app does; every arrival state is collected.
     */
    private fun arrivalsAt(locations: Locations, latitude: Double, longitude: Double): LinkedBlockingQueue<Arrival> {
        // The observer is added before configure and before any location, so no published state is
        // missed; its executor runs the listener on the publishing thread.
        val arrival = ArrivalConfiguration.createArrivalComponent(locations)
        val seen = LinkedBlockingQueue<Arrival>()
        arrival.stream.observe(LocationMessageRequest()).onNotification({ it.run() }) { seen.add(it) }
        arrival.configure()
        arrival.update(listOf(viby, skagen), PointOfInterestKey.okStation)
        locations.at(latitude, longitude)
        // Hands in an empty list under the other key after the location, matching the order the
        // app uses.
        arrival.update(emptyList(), PointOfInterestKey.bralaLin)
        return seen
    }

    /**
     * Fails instead of hanging when no state arrives within 5 seconds.
     */
    private fun LinkedBlockingQueue<Arrival>.next(): Arrival =
        poll(5, TimeUnit.SECONDS) ?: throw AssertionError("no arrival state")

    @Test
    fun arrivalAtAStationIsDetectedFromTheLocation() {
        val locations = Locations()
        val seen = arrivalsAt(locations, 56.1201, 10.1601)

        var state = seen.next()
        // States published before the location is applied are notArrived and are skipped.
        while (state is Arrival.notArrived) state = seen.next()
        // Arrived at viby, with viby also allowing actions; skagen is too far to appear in either
        // list.
        assertEquals(Arrival.arrived(listOf(viby), listOf(viby)), state)
    }

    @Test
    fun nearbyButOutsideTheArrivalDistanceOnlyAllowsActions() {
        val locations = Locations()
        // About 150 m north of the station: inside 300 m, outside 50 m.
        val seen = arrivalsAt(locations, 56.1213, 10.1600)

        var state = seen.next()
        // States without actions may come first; the first one with actions is notArrived yet
        // lists viby.
        while (state.allowsActions.isEmpty()) state = seen.next()
        assertEquals(Arrival.notArrived(listOf(viby)), state)
    }

    @Test
    fun aLocationErrorAfterArrivingMeansNotArrived() {
        val locations = Locations()
        val seen = arrivalsAt(locations, 56.1201, 10.1601)
        var state = seen.next()
        while (state !is Arrival.arrived) state = seen.next()

        // A location error after arriving drops back to notArrived with no stations at all.
        locations.locationObserverInstantStream.emit(LocationData.Error)

        assertEquals(Arrival.notArrived(), seen.next())
    }
}
