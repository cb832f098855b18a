package dk.brarono.parkingkit.components.sessions

/**
 * Supplies the key string used for the cached parking sessions.
 */
interface ParkingSessionsCacheKeyProviderProtocol {
    fun parkingSessionsCacheKey(): String
}
