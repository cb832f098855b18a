package shape.dk.okbil.pages.find.ev_charging.debug

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingEffect
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionStatus
import dk.brarono.evchargingkit.models.sessions.EVSessionStatusBackend
import dk.brarono.evchargingkit.models.sessions.EVSessionStatusError
import logging.Logger2
import app.bootstrap.NamedPerformerRegistry
import app.util.date.ObservableStream
import app.util.date.ObserverKey
import app.util.date.StreamEvent
import streams.plusSeconds
import java.util.Date

/**
 * Debug session status backend that posts emulated charging statuses
 * to its stream.
 */
class EVChargingDebugSessionBackendComponent() : Component(),
    EVSessionStatusBackend {

    /**
     * Events are dispatched through async, like the other posts from this component.
     */
    override val stream: ObservableStream<ObserverKey, Exception, Result<EVChargingSessionStatus,
            EVSessionStatusError>> =
        ObservableStream(::async)

    // State used to make flow work
    private var statuses: MutableList<EVChargingSessionStatus> = mutableListOf()
    /**
     * Token from the last watch call. A repeated watch with the same token keeps the queued
     * statuses. It is cleared by invalidateCaches.
     */
    private var sessionId: String? = null
    /**
     * Set when the queue runs out, on invalidateCaches, or when a debug stop request succeeds.
     * Both doNotify and poll check it, so no further status is posted or scheduled.
     */
    private var stop: Boolean = false

    // Observers to watch for notifications from components performing emulated work
    private val key = ObserverKey()
    init {
        // Reacts to the debug stop-charging performer reporting success. The handler runs on the
        // main thread.
        NamedPerformerRegistry.resolve("debug-stop-charging-request-success", key)
            .onMainNotification { forwardSessionStarted(this, it) }
    }

    /**
     * Posts the head of the queue, removes it, then schedules the next one. With three queued
     * statuses, they go out at roughly 2, 4 and 6 seconds after watch.
     */
    private fun doNotify() {
        Logger2.e("stop: $stop")
        // Stop if polling was cancelled
        if (stop) return
        // If there are no more statuses to post, just stop
        val status = statuses.firstOrNull() ?: run {
            stop = true
            return
        }
        Logger2.e("[EVProgressAnimation] notify status: $status")
        // Post the status to the listener
        stream.listener.invoke(StreamEvent(stream, Result.success(status), 0))
        // Only the head is removed, so the remaining statuses keep their order.
        statuses.remove(status)
        poll()
    }

    private fun poll() {
        Logger2.e("stop: $stop")
        // Stop if polling was cancelled
        if (stop) return
        val queue = statuses
        async {
            // Wait 2 seconds off the main thread, then post the next status unless a newer
            // watch has replaced the queue in the meantime
            Thread.sleep(2_000)
            if (queue === statuses) doNotify()
        }
    }

    override fun invalidateCaches() {
        async { forwardInvalidate(this) }
    }

    // To watch the backend for charging status information
    override fun watch(statusToken: String) {
        Logger2.e("token: $statusToken sessionId: $sessionId")
        // Emulated response to the backend call
        async { forwardWatch(statusToken, this) }
    }

    companion object {

        private fun forwardDelayedNotify(c: EVChargingDebugSessionBackendComponent, status: String) {
            // Sleep for 2 seconds on the dispatch thread then post the response on
            // the main thread to the listener
            Thread.sleep(2_000)
            // Handed back to the main executor so the finished status reaches listeners on the
            // main thread.
            ComponentKit.getMainExecutor().execute { forwardFinishedStatus(c, status) }
        }

        private fun forwardFinishedStatus(
            c: EVChargingDebugSessionBackendComponent,
            result: String
        ) {
            // Send a finished status to the listener of the stream
            c.stream.listener.invoke(StreamEvent(c.stream, Result.success(
                EVChargingSessionStatus(result,
                    EVChargingStatus.SessionStatus.finished(EVChargingStatus.StopReason.transactionStopped))
            ), 0))
        }

        private fun forwardInvalidate(c: EVChargingDebugSessionBackendComponent) {
            // Forget the emulated session and stop polling
            c.sessionId = null
            c.stop = true
        }

        private fun forwardSessionStarted(c: EVChargingDebugSessionBackendComponent, status: String) {
            // A debug stop charging request succeeded, so polling stops and the
            // session ends with a charging and then a finished status
            val sessionId = c.sessionId ?: run {
                // Reached when no token has been watched or invalidateCaches cleared it, so
                // nothing is posted.
                Logger2.e("sessionId should always have a value here")
                return
            }
            Logger2.e("stopped")
            c.stop = true
            // Polling is already stopped, so no queued status can follow this charging status. Its
            // end time is 120 seconds from now.
            c.stream.listener.invoke(StreamEvent(c.stream, Result.success(EVChargingSessionStatus(sessionId,
                EVChargingStatus.SessionStatus.charging(
                    EVChargingEffect(1337000.0, 666000.0, Date().plusSeconds(120)))
            )), 0))
            // Post the finished status after a delay
            c.async { forwardDelayedNotify(c, sessionId) }
        }

        private fun forwardWatch(status: String, c: EVChargingDebugSessionBackendComponent) {
            // If we are already subscribed to this status id, don't reset state
            if (status == c.sessionId) return
            // Save the status id
            c.sessionId = status
            // Setup state for what pretends to be a stream
            c.stop = false
            // Without an emulator flow the queue is empty. The first doNotify then sets stop
            // without posting anything.
            c.statuses = (EVEmulatorState.flowStream.get() as EVFlow?)?.statuses(status)?.toMutableList() ?:
                mutableListOf()
            // Kickstart polling :)
            c.poll()
        }
    }
}
