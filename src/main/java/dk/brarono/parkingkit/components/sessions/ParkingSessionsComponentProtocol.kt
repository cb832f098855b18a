/*
 * Defines the parking-sessions component contract: both refresh protocols, plus listing, key-based
 * observation and lookup by token.
 */
package dk.brarono.parkingkit.components.sessions

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.LocalParkingSession

interface ParkingSessionsComponentProtocol : ParkingSessionsRefreshProtocol, ParkingSessionsStatusRefreshProtocol {
    fun parkingSessions(): Promise<List<LocalParkingSession>, Throwable, Void>
    /**
     * Session lists arrive through the third type argument; remove the observer later with the
     * same ObserverKey.
     */
    fun observeParkingSessions(observerKey: ObserverKey) : Promise<Unit, Exception, List<LocalParkingSession>>
    fun removeParkingSessionsObserver(observerKey: ObserverKey)
    fun parkingSessionWithToken(token: String) : Promise<LocalParkingSession, ParkingSessionsLookupError, Unit>
}
