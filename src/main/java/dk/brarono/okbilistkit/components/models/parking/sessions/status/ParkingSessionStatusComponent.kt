/*
 * Tracks one parking session by token and sends its time left as progress on the promise from
 * monitorStatus. monitorStatus, on the component's async queue, ends any earlier promise, makes
 * the new one current, then registers a sessions observer and a repeating timer. Each sessions
 * list updates the stored session and sends the time left through runTimerFired. runStopMonitoring
 * undoes all of this. statusPromise, session and timer are shared by these steps, and nothing is
 * sent until monitorStatus has set a promise and a matching session has arrived.
 */
package dk.brarono.okbilistkit.components.models.parking.sessions.status

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponentProtocol
import dk.brarono.parkingkit.entities.LocalParkingSession
import parking.session.SessionStatusPerformer
import servertime.DateProvider
import torsaria.flowcomponents.ParkingProgressStatusComponentProtocol
import torsaria.flowcomponents.ParkingProgressStatusUpdate
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Counts down the time left of the parking session with the given token. The hours and minutes
 * left are sent as progress whenever the sessions change and once a minute, measured against the
 * date provider's time (the device's when there is none). stopMonitoring settles the promise.
 */
class ParkingSessionStatusComponent(
    private val parkingSessionToken: String,
    private val parkingSessions: ParkingSessionsComponentProtocol,
    private val dateProvider: DateProvider?
) : Component(), ParkingProgressStatusComponentProtocol {

    /**
     * One key per component, used both to register and to remove the sessions observer.
     */
    private val observerKey = ObserverKey()
    /**
     * Only one promise is current; a second monitorStatus ends the earlier one with Unit.
     */
    private var statusPromise: Promise<Unit, Exception, ParkingProgressStatusUpdate>? = null
    /**
     * Null until a sessions list contains the token, and null again if a later list lacks it,
     * which stops updates.
     */
    private var session: LocalParkingSession? = null
    private var timer: Timer? = null

    override fun monitorStatus(): Promise<Unit, Exception, ParkingProgressStatusUpdate> {
        val promise = Promise<Unit, Exception, ParkingProgressStatusUpdate>()
        async {
            // Ends the previous caller's promise instead of leaving it open once it is replaced.
            statusPromise?.returnValue(Unit)
            statusPromise = promise
            runMonitorStatus(this)
        }
        return promise
    }

    override fun stopMonitoring() {
        async { runStopMonitoring(this) }
    }

    companion object {
        private const val TIMER_PERIOD_MILLISECONDS = 60_000L

        @JvmStatic
        fun runMonitorStatus(component: ParkingSessionStatusComponent) {
            // Sessions notifications are handled on the component's executor.
            component.parkingSessions.observeParkingSessions(component.observerKey)
                .onNotification(component.executor) { sessions -> onSessionsUpdated(component, sessions) }
            // Cancels an earlier timer so that repeated monitorStatus calls do not leave two
            // timers running.
            component.timer?.cancel()
            // A daemon timer whose first tick comes after one period, so the first update comes
            // from the sessions notification.
            component.timer = Timer(true).also {
                it.schedule(object : TimerTask() {
                    override fun run() {
                        component.async(SessionStatusPerformer(component, 1))
                    }
                }, TIMER_PERIOD_MILLISECONDS, TIMER_PERIOD_MILLISECONDS)
            }
        }

        @JvmStatic
        fun onSessionsUpdated(component: ParkingSessionStatusComponent, sessions: List<LocalParkingSession>) {
            // An empty list or no matching token gives null.
            component.session = sessions.firstOrNull { it.parkingSession.token == component.parkingSessionToken }
            runTimerFired(component)
        }

        /**
         * Sends the time left of the known session; nothing is sent before the session is known.
         */
        @JvmStatic
        fun runTimerFired(component: ParkingSessionStatusComponent) {
            val session = component.session ?: return
            val promise = component.statusPromise ?: return
            // Blocks on the provider's time; a missing provider, result or value falls back to the
            // device clock.
            val now = component.dateProvider?.currentTime()?.waitForResult()?.value ?: Date()
            // Clamped at zero once the end time has passed. Example: end 10:00:00, now 08:35:30
            // gives 5,070,000 ms, then 84 whole minutes, sent as 1 hour and 24 minutes.
            val millisecondsLeft = maxOf(0L, session.parkingSession.endTime().time - now.time)
            val minutesLeft = millisecondsLeft / 60_000L
            promise.notify(ParkingProgressStatusUpdate(minutesLeft / 60L, minutesLeft % 60L, session))
        }

        @JvmStatic
        fun runStopMonitoring(component: ParkingSessionStatusComponent) {
            // The timer is cancelled and the observer removed before the promise is ended; the
            // nulled promise makes later runTimerFired calls return early.
            component.timer?.cancel()
            component.timer = null
            component.parkingSessions.removeParkingSessionsObserver(component.observerKey)
            component.statusPromise?.returnValue(Unit)
            component.statusPromise = null
        }
    }
}
