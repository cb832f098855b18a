/*
 * Contract for reading the active charging session: a stream of session updates plus one-shot
 * promises, one of them limited to a charging location.
 */
package dk.brarono.evchargingkit.models.sessions

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingSession
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.errors.EVChargingSessionError
import app.util.date.ObservableStream
import app.util.date.ObserverKey

interface EVChargingSessionsComponentProtocol {
    val activeSessionStream: ObservableStream<ObserverKey, Exception, Result<EVChargingSession, EVChargingSessionError>>
    fun activeSession(): Promise<EVChargingSession, EVChargingSessionError, Unit>
    /**
     * The implementation answers noActiveSession when the cached session's chargingStationId
     * differs.
     */
    fun activeSession(chargingLocationId: EVIdentifier): Promise<EVChargingSession, EVChargingSessionError, Unit>
}
