/*
 * Tests the parking progress status component for one session token. A fake sessions store sends
 * its current list to each observer when it registers and again on every assignment, and the
 * server clock always returns the same instant. Each session's end time is set minutesLeft minutes
 * after that instant. monitorStatus sends the hours and minutes left for the matching session as
 * notifications, and stopMonitoring settles its promise and removes the store observer.
 */
package dk.brarono.okbilistkit.components.models.parking.sessions.status

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponentProtocol
import dk.brarono.parkingkit.components.sessions.ParkingSessionsLookupError
import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPaymentExtra
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingSessionResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import servertime.DateProvider
import torsaria.flowcomponents.ParkingProgressStatusUpdate
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The countdown of a bought parking session: the time left until the session's end, against the
 * server's clock, sent whenever the sessions change.
 */
class ParkingSessionStatusComponentTest {

    /** The user's parking sessions, as the parking kit keeps them. */
    private class Sessions : ParkingSessionsComponentProtocol {
        /**
         * Observers by key. The status component is expected to add and remove its own entry.
         */
        val observers = HashMap<ObserverKey, Promise<Unit, Exception, List<LocalParkingSession>>>()
        var sessions: List<LocalParkingSession> = emptyList()
            set(value) {
                field = value
                // Copies the observers under the lock and notifies outside it, so an observer
                // removing itself does not change the map during iteration.
                synchronized(observers) { observers.values.toList() }.forEach { it.notify(value) }
            }

        override fun observeParkingSessions(observerKey: ObserverKey) =
            Promise<Unit, Exception, List<LocalParkingSession>>().also {
                synchronized(observers) { observers[observerKey] = it }
                // A new observer gets the current list at once, before any later change.
                it.notify(sessions)
            }

        override fun removeParkingSessionsObserver(observerKey: ObserverKey) {
            synchronized(observers) { observers.remove(observerKey) }
        }

        override fun parkingSessions() = Promise<List<LocalParkingSession>, Throwable, Void>().also { it.returnValue(sessions) }
        /**
         * Never settles. The status component is not expected to look sessions up by token.
         */
        override fun parkingSessionWithToken(token: String) = Promise<LocalParkingSession, ParkingSessionsLookupError, Unit>()
        override fun refreshParkingSessions() = Promise<Unit, Exception, Unit>().also { it.returnValue(Unit) }
        override fun refreshStatuses() {}
        override fun stopExpiryMonitoring() {}
    }

    /**
     * A fixed instant. Every time left is counted against it, so the results do not depend on the
     * wall clock.
     */
    private val now = Date(1_700_000_000_000L)
    private val serverClock = object : DateProvider {
        override fun currentTime() = Promise<Date, Exception, Unit>().also { it.returnValue(now) }
    }

    /**
     * A negative minutesLeft gives an end time already in the past.
     */
    private fun session(token: String, minutesLeft: Long) = LocalParkingSession(
        ParkingSessionResponse(
            token, "AB12345", "56.15", "10.2",
            ParkingPrice(
                "AB12345", 29.0, 5.8, 0.0,
                ParkingPrice.Calculation(29.0, "2023-11-14T22:00:00", "2023-11-15T01:00:00", 180, "paid", "{}"),
                "policy", "area-1", null, null, null, null, null, false
            ),
            ParkingPaymentExtra("transaction-1", "card-token"),
            false
        ).apply { setEndTime(Date(now.time + minutesLeft * 60_000L)) }
    )

    @Test
    fun reportsTheTimeLeftOfTheSessionAndStopsWhenAsked() {
        val sessions = Sessions().apply { sessions = listOf(session("other", 5), session("mine", 150)) }
        // Only the session with the token "mine" is monitored.
        val status = ParkingProgressStatusComponentCreator(sessions, serverClock).parkingProgressStatusComponent("mine")
        val updates = LinkedBlockingQueue<ParkingProgressStatusUpdate>()
        val stopped = CountDownLatch(1)

        status.monitorStatus()
            .onNotification({ it.run() }) { updates.put(it) }
            .onValue({ stopped.countDown() }, { it.run() })

        // The first update comes from the list sent on registration. "other", with 5 minutes left,
        // is skipped.
        val first = updates.poll(5, TimeUnit.SECONDS)!!
        assertEquals("mine", first.session.parkingSession.token)
        // 150 minutes left is 2 hours and 30 minutes.
        assertEquals(2L, first.hoursLeft)
        assertEquals(30L, first.minutesLeft)

        // The session is extended: the new end time is counted at once.
        sessions.sessions = listOf(session("mine", 185))
        // The update comes from the assignment above, without waiting for a timer.
        val extended = updates.poll(5, TimeUnit.SECONDS)!!
        // 185 minutes is 3 hours and 5 minutes.
        assertEquals(3L, extended.hoursLeft)
        assertEquals(5L, extended.minutesLeft)

        status.stopMonitoring()
        // Stopping settles the monitorStatus promise with a value, which opens the latch.
        assertTrue(stopped.await(5, TimeUnit.SECONDS))
        // Stopping also removes the component's observer from the store.
        assertTrue(sessions.observers.isEmpty())
    }

    @Test
    fun anEndedSessionHasNoTimeLeftAndAnotherTokenIsNotReported() {
        val sessions = Sessions().apply { sessions = listOf(session("other", 30)) }
        val status = ParkingProgressStatusComponentCreator(sessions, serverClock).parkingProgressStatusComponent("mine")
        val updates = LinkedBlockingQueue<ParkingProgressStatusUpdate>()
        // The list holds only "other", so nothing is sent yet.
        status.monitorStatus().onNotification({ it.run() }) { updates.put(it) }

        // Only once the session with this token shows up is anything sent.
        sessions.sessions = listOf(session("other", 30), session("mine", -10))
        val update = updates.poll(5, TimeUnit.SECONDS)!!
        assertEquals("mine", update.session.parkingSession.token)
        // An end 10 minutes past is reported as 0 hours and 0 minutes, not as a negative number.
        assertEquals(0L, update.hoursLeft)
        assertEquals(0L, update.minutesLeft)
        // Exactly one update was sent, the one for "mine".
        assertTrue(updates.isEmpty())
        status.stopMonitoring()
    }
}
