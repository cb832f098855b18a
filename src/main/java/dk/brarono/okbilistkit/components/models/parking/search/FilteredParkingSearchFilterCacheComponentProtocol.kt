/*
 * Contract for reading the stored parking search filter asynchronously and saving a newly selected
 * one.
 */
package dk.brarono.okbilistkit.components.models.parking.search

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.parking.search.ParkingSearchFilter

public interface FilteredParkingSearchFilterCacheComponentProtocol {

    fun currentFilter(): Promise<ParkingSearchFilter, Exception, Unit>

    fun setFilter(selectedFilter: ParkingSearchFilter)
}
