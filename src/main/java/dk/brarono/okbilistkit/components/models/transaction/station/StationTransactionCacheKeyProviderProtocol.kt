package dk.brarono.okbilistkit.components.models.transaction.station

/**
 * The cache key under which station transactions are kept.
 */
interface StationTransactionCacheKeyProviderProtocol {
    fun stationTransactionCacheKey(): String
}
