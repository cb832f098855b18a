package dk.brarono.okbilistkit.components.models.station.search

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.station.search.StationSearchHistory

interface StationSearchCacheComponentProtocol {
    // We can make sure that a search history with the known recent station searches, always is available
    fun configure()
    /**
     * Fire-and-forget; the caller gets no result or error.
     */
    fun saveStationSearch(id: Int)
    fun retrieveHistory(): Promise<StationSearchHistory, StationSearchHistoryCacheError, Unit>
    /**
     * Resolves with the history as read after the removal.
     */
    fun removeStationSearchFromHistory(id: Int): Promise<StationSearchHistory, StationSearchHistoryCacheError, Unit>
}
