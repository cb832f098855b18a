package dk.brarono.evchargingkit.models.locations

/**
 * Provides the cache key that is used in caching the charging locations
 */
interface EVChargingLocationsCacheKeyProtocol {
    /**
     * Return the same key on every call so cached locations keep being found.
     */
    fun evChargingLocationsCacheKey(): String
}
