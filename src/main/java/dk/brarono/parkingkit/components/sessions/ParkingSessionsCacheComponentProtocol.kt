/*
 * Reads cached parking sessions, persists a list of them, and drops the in-memory copy so the next
 * read reloads.
 */
package dk.brarono.parkingkit.components.sessions

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.LocalParkingSession

interface ParkingSessionsCacheComponentProtocol {
    fun clearMemoryCache()
    fun parkingSessions(): Promise<List<LocalParkingSession>, ParkingSessionsCacheError, Unit>
    fun persist(parkingSessions: List<LocalParkingSession>): Promise<Unit, ParkingSessionsCacheError, Unit>
}
