package torsaria.flowcomponents.ev.progress.status

import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.entities.errors.EVChargingSessionError
import app.util.date.ObservableStream
import app.util.date.ObserverKey

/**
 * Stream values are wrapped in Result, so session errors arrive as values, apart from the stream's
 * Exception type.
 */
interface EVChargingProgressStatusComponentProtocol {
    /**
     * Configure with charging
     * For charging pass: String
     * No resultType
     */
    fun configure(chargingToken: String)

    /**
     * Stream of EVChargingStatus session status results.
     */
    val stream: ObservableStream<ObserverKey, Exception, Result<EVChargingStatus.SessionStatus, EVChargingSessionError>>
}
