/*
 * Declares the contract for a filtered parking search: subscribe to one stream of status
 * notifications, start searches with optional text and a filter, and change the autocomplete
 * filter.
 */
package dk.brarono.okbilistkit.components.models.parking.search

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.parking.search.FilteredParkingSearchStatus
import dk.brarono.okbilistkit.entities.parking.search.ParkingSearchFilter

public interface FilteredParkingSearchComponentProtocol {
    fun observeSearchResults(): Promise<Unit, Exception, FilteredParkingSearchStatus>

    fun search(filterText: String?, filter: ParkingSearchFilter)

    fun updateAutoCompleteFilter(filter: ParkingSearchFilter)
}
