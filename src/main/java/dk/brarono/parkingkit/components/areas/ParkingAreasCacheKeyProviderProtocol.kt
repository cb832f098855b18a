package dk.brarono.parkingkit.components.areas

/**
 * Supplies the key string used for the cached parking areas.
 */
interface ParkingAreasCacheKeyProviderProtocol {
    fun parkingAreasCacheKey(): String
}
