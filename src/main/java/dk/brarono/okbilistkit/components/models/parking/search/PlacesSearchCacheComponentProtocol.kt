/*
 * Contract for the places search history store: configure prepares storage, retrieveHistory and
 * removal answer through promises carrying a PlacesSearchHistoryCacheError, and savePlaceSearch
 * returns nothing to wait on.
 */
package dk.brarono.okbilistkit.components.models.parking.search

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchHistory
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult

public interface PlacesSearchCacheComponentProtocol {

    fun configure()

    fun retrieveHistory(): Promise<PlacesSearchHistory, PlacesSearchHistoryCacheError, Unit>

    fun savePlaceSearch(search: PlacesSearchResult)

    fun removePlacesSearchFromHistory(search: PlacesSearchResult): Promise<PlacesSearchHistory, PlacesSearchHistoryCacheError, Unit>
}
