/*
 * Contract for the autocomplete component: callers register an observer, set the filter and send
 * search texts, and every outcome arrives as a notification on the observer's promise rather than
 * as a return value.
 */
package dk.brarono.okbilistkit.components.models.places_search

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.parking.search.ParkingSearchFilter
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResultStatus

interface PlacesSearchAutocompleteComponentProtocol {
    fun observeSearchResults(observerKey: ObserverKey): Promise<Unit, java.lang.Exception, PlacesSearchResultStatus>
    fun searchText(searchText: String)
    fun updateAutoCompleteFilter(parkingSearchTypeFilter: ParkingSearchFilter)
    fun configure()
}
