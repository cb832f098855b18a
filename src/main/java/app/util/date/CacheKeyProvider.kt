package app.util.date

/**
 * Provides the cache key.
 */
interface CacheKeyProvider {
    /**
     * Null means no key is available; implementers may return it.
     */
    val cacheKey: String?
}
