package dk.brarono.parkingkit.components.sessions

/**
 * ParkingSessionsComponentProtocol extends this: the statuses of the cached sessions are brought
 * up to date, and their expiry is followed until monitoring is stopped.
 */
interface ParkingSessionsStatusRefreshProtocol {
    fun refreshStatuses()
    fun stopExpiryMonitoring()
}
