/*
 * Keeps a short history of places searches in a persistent cache, with an in-memory copy in front
 * of it. Reads check memory first, then fetch cache data and deserialize it through the
 * serialization component, and a successful read fills the memory copy. Writes serialize, store
 * under the key from the key provider, and only then replace the memory copy. configure seeds an
 * empty history when the cache holds none. Saving adds a search only if its autocomplete id is not
 * already stored and keeps the newest five by date, while removal filters by that id and returns
 * the re-read history.
 */
package dk.brarono.okbilistkit.components.models.parking.search

import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchHistory
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult
import logging.Logger2
import app.data.CacheComponentInterface
import app.data.LocationMessagesStore

public class PlacesSearchCacheComponent(private val cacheComponent: CacheComponentInterface,
                                        private val serializationComponent: LocationMessagesStore,
                                        private val cacheKeyProvider: PlacesSearchHistoryCacheKeyProviderProtocol)
    : Component(), PlacesSearchCacheComponentProtocol {

    /**
     * Null means "not loaded yet" rather than "empty"; it is set after a successful persist or
     * read and cleared by clearCache.
     */
    var memoryCachedPlacesSearchHistory: PlacesSearchHistory? = null

    override fun configure() {
        async {

            // Only the cacheEmpty error causes seeding; a deserialization error leaves the stored
            // data as it is.
            when (retrieveHistory()
                    .waitForResult()
                    .error) {
                is PlacesSearchHistoryCacheError.cacheEmpty -> persist(PlacesSearchHistory(emptyList<PlacesSearchResult>()))

                else -> {
                }
            }
        }
    }

    /**
     * Runs synchronously and blocks on each step; every caller shown invokes it from inside an
     * async block.
     */
    private fun persist(placesSearchHistory: PlacesSearchHistory): Result<Unit, PlacesSearchHistoryCacheError> {
        val data: Data = serializationComponent.serialize(placesSearchHistory)
                .waitForResult()
                .value
                ?: return error(PlacesSearchHistoryCacheError.serializationError())

        // A failed cache write is also reported as serializationError, and the memory copy keeps
        // its previous value.
        if (cacheComponent.persist(data, cacheKeyProvider.placesSearchHistoryCacheKey())
                        .waitForResult()
                        .error
                != null)
            return error(PlacesSearchHistoryCacheError.serializationError())

        // Updated last, so memory only ever takes a history that was written to the cache.
        memoryCachedPlacesSearchHistory = placesSearchHistory
        return success(null)
    }

    override fun retrieveHistory(): Promise<PlacesSearchHistory, PlacesSearchHistoryCacheError, Unit> {

        return async { _ ->
            if (memoryCachedPlacesSearchHistory != null)
                success(memoryCachedPlacesSearchHistory)
            else {
                val data = cacheComponent.retrieveData(cacheKeyProvider.placesSearchHistoryCacheKey())
                        .waitForResult()
                        .value
                        ?: return@async error(PlacesSearchHistoryCacheError.cacheEmpty())

                val placesSearchHistory = serializationComponent.deserialize(data, PlacesSearchHistory::class.java).waitForResult().value
                        ?: return@async error(PlacesSearchHistoryCacheError.deserializationError())

                memoryCachedPlacesSearchHistory = placesSearchHistory

                success(memoryCachedPlacesSearchHistory)
            }
        }
    }

    /**
     * After this, the next retrieveHistory has no memory copy and goes back to the cache.
     */
    private fun clearCache(): Result<Unit, PlacesSearchHistoryCacheError> {
        cacheComponent.deleteData(cacheKeyProvider.placesSearchHistoryCacheKey())
                .waitForResult()

        memoryCachedPlacesSearchHistory = null

        return success(null)
    }

    override fun savePlaceSearch(search: PlacesSearchResult) {
        async {
            val history = retrieveHistory()
                    .waitForResult()

            // A failed read skips the save entirely, and a search whose autocomplete id is already
            // stored is not added again, even if it carries a newer date.
            if (history.value != null && !history.value?.history.orEmpty().any { it.autocomplete.id == search.autocomplete.id }) {
                Logger2.e("[PlacesSearchCacheComponent] [savePlaceSearch] updating cache with new obs.")

                val mutableObservations = mutableListOf<PlacesSearchResult>()
                mutableObservations.addAll(history.value?.history.orEmpty())
                mutableObservations.add(search)
                // Keep only the five most recent searches
                val sorted = mutableObservations.sortedByDescending { it.date }
                        .take(5)
                // Example: five stored searches plus one new one give six, which are sorted newest
                // first, and the oldest is dropped; the dropped one is the new search if its date
                // is the oldest.
                persist(PlacesSearchHistory(sorted))
            }
        }
    }

    override fun removePlacesSearchFromHistory(search: PlacesSearchResult): Promise<PlacesSearchHistory, PlacesSearchHistoryCacheError, Unit> {

        return async { _ ->
            val history = retrieveHistory()
                    .waitForResult()

            // If the read fails nothing is written, and the caller receives whatever the second
            // retrieveHistory returns.
            if (history.value != null) {
                Logger2.e("[PlacesSearchCacheComponent] [savePlaceSearch] updating cache with new obs.")

                persist(history.value.copy(
                        history = ArrayList(history.value.history).filterNot { it.autocomplete.id == search.autocomplete.id }
                ))
            }
            // After a successful persist this returns the updated memory copy with the search
            // removed; if persist failed, the old history comes back.
            retrieveHistory()
                    .waitForResult()
        }
    }
}
