/*
 * Contract to observe new EV charging sessions, each reported as a Result holding a session or a
 * session error, and to stop observing.
 */
package dk.brarono.evchargingkit.models.sessions

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingSession
import dk.brarono.evchargingkit.entities.errors.EVChargingSessionError

interface EVChargingActivityLedgerSubscriberProtocol {
    fun observeNewEVSession(): Promise<Unit, Exception, Result<EVChargingSession, EVChargingSessionError>>
    fun stopObserving()
}
