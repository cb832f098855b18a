package dk.brarono.parkingkit.components.sessions

import dk.brarono.componentkit2.Promise

/**
 * ParkingSessionsComponentProtocol extends this, so every sessions component exposes
 * refreshParkingSessions.
 */
interface ParkingSessionsRefreshProtocol {
    /**
     * Refresh the list of parking sessions
     *
     * @return An empty promise.
     */
    fun refreshParkingSessions(): Promise<Unit, Exception, Unit>
}
