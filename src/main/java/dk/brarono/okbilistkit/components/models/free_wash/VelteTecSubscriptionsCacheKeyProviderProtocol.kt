package dk.brarono.okbilistkit.components.models.free_wash

/**
 * This key must stay stable, or previously cached subscriptions are no longer read.
 */
interface VelteTecSubscriptionsCacheKeyProviderProtocol {

    /**
     * The cache key that holds the free wash subscription
     * @return cacheKey: String
     */
    fun velteTecSubscriptionsCacheKey(): String
}
