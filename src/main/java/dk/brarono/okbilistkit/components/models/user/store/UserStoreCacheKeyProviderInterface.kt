package dk.brarono.okbilistkit.components.models.user.store

/**
 * The cache key under which the user store is kept.
 */
interface UserStoreCacheKeyProviderInterface {
    fun userStoreCacheKey(): String
}
