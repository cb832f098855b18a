package dk.brarono.okbilistkit.components.pages.find.parking.search

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.parking.search.PlacesSearchHistoryCacheError
import dk.brarono.okbilistkit.entities.parking.search.FilteredParkingSearchStatus
import dk.brarono.okbilistkit.entities.parking.search.ParkingSearchFilter
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchHistory
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation

/**
 * search returns nothing; results reach callers only through the promise from
 * observeSearchResults. The filter passed to search is separate from the one stored by setFilter
 * and read by currentFilter. retrieveHistory and retrieveFavoriteLocations differ on failure: the
 * first stays pending, while the second resolves with an empty list.
 */
interface FilteredParkingSearchPageComponentProtocol {
    /**
     * Updates currently selected search filter.
     *
     * @param selectedFilter Currently selected search filter.
     */
    fun setFilter(selectedFilter: ParkingSearchFilter)

    /**
     * Gets currently selected search filter.
     */
    fun currentFilter() : Promise<ParkingSearchFilter, Exception, Unit>

    /**
     * Starts listening for search results.
     */
    fun observeSearchResults() : Promise<Unit, Exception, FilteredParkingSearchStatus>

    /**
     * Performs a search for [searchText] using the given [filter].
     *
     * @param searchText Text used for filtering matching results.
     * @param filter Currently selected search filter.
     */
    fun search(searchText: String, filter: ParkingSearchFilter)

    /**
     * Retrieves places search history. The returned promise is only resolved if the history
     * could be retrieved.
     */
    fun retrieveHistory(): Promise<PlacesSearchHistory, Exception, Unit>

    /**
     * Retrieves favorite locations. Returns an empty list if none could be retrieved.
     */
    fun retrieveFavoriteLocations(): Promise<List<FavoriteLocation>, PlacesSearchHistoryCacheError, Unit>

    /**
     * Loads additional details about [search] using the places lookup component.
     * The found place is saved to the search history if [saveSearch] is set.
     */
    fun lookupPlace(search: PlacesSearchResult, saveSearch: Boolean) : Promise<PlacesSearchResult, Exception, Unit>

    /**
     * Removes the places search item from the history.
     */
    fun removePlacesSearchFromHistory(search: PlacesSearchResult): Promise<PlacesSearchHistory, PlacesSearchHistoryCacheError, Unit>
}
