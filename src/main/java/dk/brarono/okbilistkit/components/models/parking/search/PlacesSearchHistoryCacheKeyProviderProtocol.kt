package dk.brarono.okbilistkit.components.models.parking.search

/**
 * The cache key under which the places search history is kept.
 */
interface PlacesSearchHistoryCacheKeyProviderProtocol {
    fun placesSearchHistoryCacheKey(): String
}
