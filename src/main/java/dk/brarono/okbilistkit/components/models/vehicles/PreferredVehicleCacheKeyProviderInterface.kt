package dk.brarono.okbilistkit.components.models.vehicles

/**
 * The cache key under which the preferred vehicle is kept.
 */
interface PreferredVehicleCacheKeyProviderInterface {
    fun preferredVehicleCacheKey(): String
}
