/*
 * Declares the search page contract: text search, reading and pruning search history, observing
 * results by key, recording a looked-up station, and starting or stopping location observing.
 */
package dk.brarono.okbilistkit.components.models.station

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.station.search.StationSearchHistoryCacheError
import dk.brarono.okbilistkit.entities.station.search.StationSearchResultStatus
import dk.brarono.okstationskit.entities.StationProtocol
import app.util.date.ObserverKey

interface FindStationSearchPageComponentInterface {
    /**
     * Returns nothing; results arrive only through observeSearchResults.
     */
    fun searchText(search: String)

    fun retrieveHistory(): Promise<List<StationProtocol>, StationSearchHistoryCacheError, Unit>
    fun removeStationSearchFromHistory(station: StationProtocol): Promise<List<StationProtocol>, StationSearchHistoryCacheError, Unit>
    fun observeSearchResults(observerKey: ObserverKey): Promise<Unit, Exception, StationSearchResultStatus>
    fun lookupStation(station: StationProtocol): Promise<StationProtocol, Exception, Unit>
    fun setupLocationObserving()
    fun stopLocationObserving()
}
