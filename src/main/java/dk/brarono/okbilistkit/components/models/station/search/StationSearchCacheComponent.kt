/*
 * Keeps a short history of recently searched station ids, stored serialized under one cache key
 * and mirrored in memory. retrieveHistory uses the memory copy when it has one; otherwise it loads
 * and deserializes the stored data and keeps the result in memory. persist serializes the history,
 * writes it, then updates the memory copy. configure seeds an empty history when nothing is
 * stored. saveStationSearch and removeStationSearchFromHistory both read through retrieveHistory,
 * build a new list and write it back through persist.
 */
package dk.brarono.okbilistkit.components.models.station.search

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.entities.station.search.StationSearchHistory
import dk.brarono.okbilistkit.entities.station.search.StationSearchHistoryObservation
import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import timber.log.Timber
import java.util.Comparator
import java.util.Date

class StationSearchCacheComponent(
    private val cacheComponent: CacheComponentInterface,
    private val serializationComponent: LocationMessagesStore,
    private val cacheKeyProvider: StationSearchHistoryCacheKeyProviderProtocol
) : Component(), StationSearchCacheComponentProtocol {

    /**
     * Null until the first successful load or write. Once set, retrieveHistory returns it without
     * touching the cache, so every change to the stored data must also update it.
     */
    private var memoryCachedStationSearchHistory: StationSearchHistory? = null

    override fun configure() {
        async {
            val stationSearchHistoryResult = retrieveHistory().waitForResult()

            // Only an empty cache triggers seeding; a deserialization error leaves the stored data
            // untouched.
            if (stationSearchHistoryResult.getError() is StationSearchHistoryCacheError.cacheEmpty) {
                persist(StationSearchHistory(listOf()))
            }
        }
    }

    override fun saveStationSearch(id: Int) {
        async {
            val stationSearchCacheResult = retrieveHistory().waitForResult()

            // Without a readable history the new search is dropped.
            val stationSearchCache = stationSearchCacheResult.getValue()
                    ?: return@async

            // A station already in the history is left alone, so its date is not refreshed.
            val historyContainsStationId = stationSearchCache.history.any { it.id == id }

            if (!historyContainsStationId) {
                Timber.d("[StationSearchCacheComponent] [saveStationSearch] updating cache with new obs.")

                // Example: with five entries and a new search, the new entry has the latest date
                // and sorts first, and the oldest of the six is cut.
                val newHistory = stationSearchCache.history
                        .plus(StationSearchHistoryObservation(date = Date(), id = id))
                        .sortedWith(Comparator { obs1, obs2 -> compareValues(obs2.date, obs1.date) }) // Sort by newest to oldest
                        .take(5) // We only want 5 recent items

                val newStationSearchCache = StationSearchHistory(newHistory)
                persist(newStationSearchCache)
            }
        }
    }

    override fun retrieveHistory(): Promise<StationSearchHistory, StationSearchHistoryCacheError, Unit> {
        return async { _ ->
            val cachedHistory = memoryCachedStationSearchHistory
            if (cachedHistory != null) {
                return@async success(cachedHistory)
            }

            val data = cacheComponent.retrieveData(
                    cacheKeyProvider.StationSearchHistoryCacheKey()
            ).waitForResult().getValue()

            // A missing key and a failed read both give null here, and both are reported as
            // cacheEmpty.
            if (data == null) {
                return@async error(StationSearchHistoryCacheError.cacheEmpty())
            }

            val deserializationResult: StationSearchHistory? = this.serializationComponent.deserialize(
                    data,
                    StationSearchHistory::class.java
            ).waitForResult().getValue()
            // Only a successful decode is kept in memory, so a payload that fails is decoded again
            // on every call.
            if (deserializationResult != null) {
                this.memoryCachedStationSearchHistory = deserializationResult
                return@async success(deserializationResult)
            } else {
                return@async error(StationSearchHistoryCacheError.deserializationError())
            }
        }
    }

    override fun removeStationSearchFromHistory(id: Int): Promise<StationSearchHistory, StationSearchHistoryCacheError, Unit>
    {
        return async { _ ->

            val stationSearchCacheResult = retrieveHistory().waitForResult()
            stationSearchCacheResult.getValue()?.let { result ->
                Timber.d("[StationSearchCacheComponent] [saveStationSearch] updating cache with new obs.")

                // Keeps every entry whose id differs. An id that is not present leaves the list
                // unchanged, but it is still written back.
                val newCache= result.history.toMutableList().filter() { station ->
                    station.id != id
                }.toList()

                persist(result.copy(history = newCache))
            }
            // A fresh read, which after a successful persist is the updated memory copy; otherwise
            // it is the previous history or its error.
            return@async retrieveHistory().waitForResult()
        }
    }

    /**
     * Deletes the stored entry and drops the memory copy, so the next retrieveHistory has to go
     * back to the cache.
     */
    private fun clearCache(): Result<Unit, StationSearchHistoryCacheError> {
        // Delete the cached data.
        cacheComponent.deleteData(
                cacheKeyProvider.StationSearchHistoryCacheKey()
        ).waitForResult()

        // Remove the cache stored in memory
        memoryCachedStationSearchHistory = null

        return success(null)
    }

    /**
     * Memory is updated only after both serialization and the cache write succeed, so a failed
     * write leaves the memory copy as it was.
     */
    private fun persist(stationSearchHistory: StationSearchHistory): Result<Unit, StationSearchHistoryCacheError> {
        // Serialize into data
        val data = serializationComponent.serialize(stationSearchHistory)
                .waitForResult().getValue()

        // Handle serialization error
        if (data == null) {
            // Return an error
            return error(StationSearchHistoryCacheError.serializationError())
        }

        // Save the history to cache
        val persistResult = cacheComponent.persist(
                data,
                cacheKeyProvider.StationSearchHistoryCacheKey()
        ).waitForResult()

        // Handle persist error
        val persistError = persistResult.getError()

        if (persistError != null) {
            // Persist failed, return an error
            return error(StationSearchHistoryCacheError.serializationError())
        }

        // Update memory cached version
        this.memoryCachedStationSearchHistory = stationSearchHistory

        return success(null)
    }
}
