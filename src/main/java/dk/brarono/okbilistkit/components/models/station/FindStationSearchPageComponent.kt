/*
 * Serves the station search page by keeping an in-memory copy of the sorted station list,
 * filtering it by search text and pushing each outcome to every registered observer. searchText
 * results reach callers only as notifications on the Promise from observeSearchResults, so a
 * caller registers first. History reads go through the search cache and turn each stored id into a
 * station through the stations component.
 */
package dk.brarono.okbilistkit.components.models.station

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.station.search.StationSearchCacheComponentProtocol
import dk.brarono.okbilistkit.components.models.station.search.StationSearchHistoryCacheError
import dk.brarono.okbilistkit.entities.station.search.StationSearchResultStatus
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.models.OKStationsComponentProtocol
import java.util.WeakHashMap
import app.util.date.ObserverKey

class FindStationSearchPageComponent(private val stationComponent: OKStationsComponentProtocol,
                                     private val stationSortComponent: StationSortComponentInterface,
                                     private val stationSearchCacheComponent: StationSearchCacheComponentProtocol) : Component(), FindStationSearchPageComponentInterface {

    private val observerKey = ObserverKey()
    /**
     * Replaced whole each time the sort component notifies with a non-null first element; until
     * then searchText reports failure.
     */
    private var memoryCachedStations: List<StationProtocol>

    /**
     * WeakHashMap lets an entry drop once its ObserverKey is no longer referenced elsewhere.
     */
    private val stationSearchObservers = WeakHashMap<ObserverKey, Promise<Unit, Exception, StationSearchResultStatus>>()

    init {
        memoryCachedStations = emptyList()

        // Configure the search cache, then keep the in-memory station list updated from the sorted stations
        async {
            // configure finishes before the sorted-station subscription is made, because the
            // nested async starts only after it returns.
            stationSearchCacheComponent.configure()
            async {
                // Subscribes with this component's own key; the first element of each pair is cast
                // to List<StationProtocol>.
                stationSortComponent.sortedOKStations(observerKey).onNotification(executor) { pair ->
                    pair.first?.let { memoryCachedStations = it as List<StationProtocol> }
                }
            }
        }

    }

    private fun notifyObservers(status: StationSearchResultStatus) {
        for (promise in stationSearchObservers.values) {
            promise.notify(status)
        }
    }

    override fun lookupStation(station: StationProtocol): Promise<StationProtocol, Exception, Unit> =
            Promise<StationProtocol, Exception, Unit>().also { promise ->
                this.async {
                    // The id is saved to search history before the same station is handed back
                    // unchanged.
                    stationSearchCacheComponent.saveStationSearch(station.id)
                    promise.returnValue(station)
                }
            }

    override fun observeSearchResults(observerKey: ObserverKey): Promise<Unit, Exception, StationSearchResultStatus> =
            Promise<Unit, Exception, StationSearchResultStatus>().also { promise ->
                this.async {
                    // A second call with the same key replaces the earlier Promise, which then
                    // receives no further results.
                    stationSearchObservers[observerKey] = promise
                }
            }

    override fun removeStationSearchFromHistory(station: StationProtocol): Promise<List<StationProtocol>, StationSearchHistoryCacheError, Unit> {
        // Maps the history left after removal to stations, one okStationWith lookup per stored id,
        // each waited on in turn on executor.
        return stationSearchCacheComponent.removeStationSearchFromHistory(station.id).mapValue({ history ->
            history.history.map { observation -> stationComponent.okStationWith(observation.id).waitForResult().value }
        }, executor)
    }

    override fun retrieveHistory(): Promise<List<StationProtocol>, StationSearchHistoryCacheError, Unit> {
        return stationSearchCacheComponent.retrieveHistory().mapValue({ history ->
            history.history.map { observation -> stationComponent.okStationWith(observation.id).waitForResult().value }
        }, executor)
    }

    override fun searchText(search: String) {
        this.async {
            // An empty cached list yields a failure notification rather than empty content.
            if (memoryCachedStations.isEmpty()) {
                notifyObservers(StationSearchResultStatus.failure(Exception("Empty stations list")))
            } else {
                val mappedResult = memoryCachedStations.filter {
                    // Only the search text is lowercased, so for search "Aar" a station matches
                    // when its searchString contains "aar".
                    it.searchString.contains(search.lowercase(java.util.Locale.getDefault()))
                }
                notifyObservers(StationSearchResultStatus.content(mappedResult))
            }
        }
    }

    override fun setupLocationObserving() = stationSortComponent.setupLocationObserving()

    override fun stopLocationObserving() = stationSortComponent.stopLocationObserving()
}
