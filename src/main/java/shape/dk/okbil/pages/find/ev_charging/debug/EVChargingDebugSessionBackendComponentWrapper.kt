/*
 * Routes each status request to either an emulated or a normal session status backend, picked by
 * EVEmulatorState.isEmulating at the moment of the call, and merges both backends' result streams
 * into its own stream. The subscriptions to both inner streams are set up once after construction
 * and stay active whatever the flag says, so any result either backend posts reaches this
 * wrapper's listeners unchanged.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionStatus
import dk.brarono.evchargingkit.models.sessions.EVSessionStatusBackend
import dk.brarono.evchargingkit.models.sessions.EVSessionStatusError
import logging.Logger2
import app.util.date.ObservableStream
import app.util.date.ObserverKey
import app.util.date.StreamEvent

class EVChargingDebugSessionBackendComponentWrapper(val emulator:
                                                    EVSessionStatusBackend,
                                                    val normal: EVSessionStatusBackend) :
    Component(),
    EVSessionStatusBackend
{
    override val stream: ObservableStream<ObserverKey, Exception, Result<EVChargingSessionStatus,
            EVSessionStatusError>> =
        ObservableStream(::async)

    // One key is used for both inner subscriptions.
    private val key = ObserverKey()

    init {
        // Subscribing goes through async instead of running inline in the constructor.
        async { forwardSubscribe(this) }
    }

    override fun invalidateCaches() {
        // The flag is read on every call, so turning emulation on or off between watch and
        // invalidateCaches sends them to different backends.
        if (EVEmulatorState.isEmulating) {
            emulator.invalidateCaches()
            return
        }
        normal.invalidateCaches()
    }

    // To watch the backend for charging status information
    override fun watch(statusToken: String) {
        Logger2.e(statusToken)
        if (EVEmulatorState.isEmulating) {
            emulator.watch(statusToken)
            return
        }
        normal.watch(statusToken)
    }

    companion object {

        private fun forwardSubscribe(c: EVChargingDebugSessionBackendComponentWrapper) {
            // Neither subscription checks isEmulating, so results are forwarded from both backends
            // in either mode.
            c.normal.stream.observe(c.key, false).onNotification(c.executor) { forwardNormalResult(c, it) }
            c.emulator.stream.observe(c.key, false).onNotification(c.executor) { forwardEmulatorResult(c, it) }
        }

        private fun forwardNormalResult(
            c: EVChargingDebugSessionBackendComponentWrapper,
            result: Result<EVChargingSessionStatus, EVSessionStatusError>
        ) {
            c.stream.listener.invoke(StreamEvent(c.stream, result, 0))

        }

        private fun forwardEmulatorResult(
            c: EVChargingDebugSessionBackendComponentWrapper,
            result: Result<EVChargingSessionStatus, EVSessionStatusError>
        ) {
            c.stream.listener.invoke(StreamEvent(c.stream, result, 0))
        }
    }
}
