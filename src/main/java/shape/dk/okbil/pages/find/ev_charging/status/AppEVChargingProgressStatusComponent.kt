/*
 * Narrows the shared active-session stream to one charging token and republishes its status on
 * this component's own stream. Nothing is emitted until configure is called, which subscribes
 * under observerKey and handles notifications on executor. A success for the matching token
 * becomes that session's status. A success for another token becomes a noActiveSession error, and
 * non-success results are dropped.
 */
package shape.dk.okbil.pages.find.ev_charging.status

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.entities.errors.EVChargingSessionError
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol

import app.util.date.ObservableStream
import app.util.date.ObserverKey
import app.util.date.StreamEvent

import torsaria.flowcomponents.ev.progress.status.EVChargingProgressStatusComponentProtocol

import logging.Logger2

/**
 * [EVChargingProgressStatusComponentProtocol] implementation that observes the active session stream.
 */
class AppEVChargingProgressStatusComponent(
    private val evChargingComponent: EVChargingComponentProtocol
) : Component(), EVChargingProgressStatusComponentProtocol {

    /**
     * One key per instance, so every configure call observes the active-session stream under the
     * same key.
     */
    private val observerKey = ObserverKey()

    override val stream: ObservableStream<ObserverKey, Exception, Result<EVChargingStatus.SessionStatus, EVChargingSessionError>> = ObservableStream(
        this::async
    )

    override fun configure(chargingToken: String) {
        evChargingComponent.activeSessionStream.observe(observerKey)
            .onNotification(this.executor) { result ->

                if (result.resultType == Result.ResultType.SUCCESS) {
                    // The comparison uses the token passed to configure. For example,
                    // configure("A") followed by an active session with token "B" yields
                    // noActiveSession rather than B's status.
                    if (result.value!!.chargingToken == chargingToken) {
                        Logger2.info("[EVProgressFlow] ${result.value}")
                        val statusResult: Result<EVChargingStatus.SessionStatus, EVChargingSessionError> =
                            Result.success(result.value!!.status)
                        // Hand the result to the stream's scheduler, which delivers it to the observers
                        stream.scheduler.invoke(StreamEvent(stream, statusResult, 0))
                    } else {
                        Logger2.info("[EVProgressFlow] no active sessionm")
                        val errorResult: Result<EVChargingStatus.SessionStatus, EVChargingSessionError> =
                            Result.error(EVChargingSessionError.noActiveSession)
                        stream.scheduler.invoke(StreamEvent(stream, errorResult, 0))
                    }
                }
            }
    }
}
