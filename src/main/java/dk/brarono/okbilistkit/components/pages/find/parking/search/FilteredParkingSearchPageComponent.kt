/*
 * Serves the parking search page by passing filter changes, searches and result observation to the
 * filter cache and search components, and by wrapping place lookup, search history and favorite
 * locations in its own promises. Those wrapped methods return their promise at once and fill it
 * inside an async block that waits on the underlying component's result. The places search cache
 * is set up when the component is built.
 */
package dk.brarono.okbilistkit.components.pages.find.parking.search

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.favorite_locations.FavoriteLocationsComponentProtocol
import dk.brarono.okbilistkit.components.models.parking.search.FilteredParkingSearchComponentProtocol
import dk.brarono.okbilistkit.components.models.parking.search.FilteredParkingSearchFilterCacheComponentProtocol
import dk.brarono.okbilistkit.components.models.parking.search.PlacesSearchCacheComponentProtocol
import dk.brarono.okbilistkit.components.models.parking.search.PlacesSearchHistoryCacheError
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchLookupComponentProtocol
import dk.brarono.okbilistkit.entities.parking.search.FilteredParkingSearchStatus
import dk.brarono.okbilistkit.entities.parking.search.ParkingSearchFilter
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchHistory
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation

class FilteredParkingSearchPageComponent(
    val filteredParkingSearchFilterCacheComponent: FilteredParkingSearchFilterCacheComponentProtocol,
    val placesSearchCacheComponent: PlacesSearchCacheComponentProtocol,
    val filteredParkingSearchComponent: FilteredParkingSearchComponentProtocol,
    val placesLookupComponent: PlacesSearchLookupComponentProtocol,
    private var favoriteLocationsComponent: FavoriteLocationsComponentProtocol
) : Component(), FilteredParkingSearchPageComponentProtocol {

    /**
     * Cache setup is queued as soon as the component is built; construction does not wait for it
     * to finish.
     */
    init {
        async {
            // Prepare the places search cache.
            placesSearchCacheComponent.configure()
        }
    }

    /**
     * The lookup result is forwarded whole, value or error, through returnResult. It is saved to
     * history only when a place was found and saveSearch is true, so a found place with saveSearch
     * false is returned but not saved.
     */
    override fun lookupPlace(search: PlacesSearchResult, saveSearch: Boolean): Promise<PlacesSearchResult, Exception, Unit> {
        val promise = Promise<PlacesSearchResult, Exception, Unit>()
        async {
            // Lookup detailed info about this place.
            val result = placesLookupComponent.lookupPlace(search).waitForResult()

            // Save the search result, if found.
            if(result.value != null && saveSearch) {
                placesSearchCacheComponent.savePlaceSearch(result.value)
            }

            // Propagate the result.
            promise.returnResult(result)
        }
        return promise
    }

    /**
     * The filter is always cached, but only placeName and address are sent to the auto-complete
     * provider. Any other filter leaves the provider with the last of those two it received.
     */
    override fun setFilter(selectedFilter: ParkingSearchFilter) {
        // Update current search filter.
        filteredParkingSearchFilterCacheComponent.setFilter(selectedFilter)

        // Update search filter on the auto-complete provider.
        if (selectedFilter == ParkingSearchFilter.placeName || selectedFilter == ParkingSearchFilter.address) {
            filteredParkingSearchComponent.updateAutoCompleteFilter(selectedFilter)
        }
    }

    override fun currentFilter(): Promise<ParkingSearchFilter, Exception, Unit> {
        // Request last used search filter.
        return filteredParkingSearchFilterCacheComponent.currentFilter()
    }

    override fun observeSearchResults(): Promise<Unit, Exception, FilteredParkingSearchStatus> {
        return filteredParkingSearchComponent.observeSearchResults()
    }

    override fun search(searchText: String, filter: ParkingSearchFilter) {
        // Perform search.
        filteredParkingSearchComponent.search(searchText, filter)
    }

    /**
     * When the cache gives no history value, the promise is neither returned nor failed and stays
     * pending, as the protocol documents.
     */
    override fun retrieveHistory(): Promise<PlacesSearchHistory, Exception, Unit> {
        val promise = Promise<PlacesSearchHistory, Exception, Unit>()
        async {
            // Request history.
            placesSearchCacheComponent.retrieveHistory().waitForResult().value?.let {
                promise.returnValue(it)
            }
        }
        return promise
    }

    override fun removePlacesSearchFromHistory(search: PlacesSearchResult): Promise<PlacesSearchHistory, PlacesSearchHistoryCacheError, Unit> {
        return placesSearchCacheComponent.removePlacesSearchFromHistory(search)
    }

    /**
     * A missing favorites value becomes an empty list, so this promise always gets a value and
     * never reports a PlacesSearchHistoryCacheError.
     */
    override fun retrieveFavoriteLocations(): Promise<List<FavoriteLocation>, PlacesSearchHistoryCacheError, Unit> {
        val promise = Promise<List<FavoriteLocation>, PlacesSearchHistoryCacheError, Unit>()
        async {
            // Request favorite locations.
            val favoriteLocations = favoriteLocationsComponent.favoriteLocations().waitForResult().value ?: listOf()

            // Return favorite locations.
            promise.returnValue(favoriteLocations)
        }
        return promise
    }
}
