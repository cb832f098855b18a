package dk.brarono.okbilistkit.components.models.station.search

/**
 * The cache key under which the station search history is kept.
 */
interface StationSearchHistoryCacheKeyProviderProtocol {
    fun StationSearchHistoryCacheKey(): String
}
