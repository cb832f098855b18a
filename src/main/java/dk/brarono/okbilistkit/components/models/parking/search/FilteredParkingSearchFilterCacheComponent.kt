/*
 * Stores the selected parking search filter in PreferenceStore as its raw value under one fixed
 * key. Reads and writes both run on background tasks. currentFilter hands back a new promise at
 * once and resolves it later with the stored filter, while setFilter writes without reporting
 * completion. A missing entry is first written as raw value 1, so later reads find a stored value.
 */
package dk.brarono.okbilistkit.components.models.parking.search

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.parking.search.ParkingSearchFilter
import preferences.PreferenceStore

class FilteredParkingSearchFilterCacheComponent() : Component(), FilteredParkingSearchFilterCacheComponentProtocol {

    private val parkingSearchFilterCacheKey: String = "parkingSearchFilterCacheKey"

    private fun returnCurrentFilter(promise: Promise<ParkingSearchFilter, Exception, Unit>) =
            promise
                    .returnValue(getSearchFilter())

    // Falls back to the filter with raw value 1 when nothing has been stored yet
    private fun getSearchFilter(): ParkingSearchFilter? {
        if (!PreferenceStore.contains(parkingSearchFilterCacheKey)) {
            PreferenceStore.put(parkingSearchFilterCacheKey, 1)
        }
        // The return type allows null, and a null from fromRawValue is passed on to the promise as
        // is.
        return ParkingSearchFilter.fromRawValue(PreferenceStore.get(parkingSearchFilterCacheKey, 1))
    }

    private fun persistFilter(selectedFilter: ParkingSearchFilter) =
            setSearchFilter(selectedFilter)

    private fun setSearchFilter(value: ParkingSearchFilter) =
            PreferenceStore.put(parkingSearchFilterCacheKey, value.rawValue)

    /**
     * Each call builds a fresh promise, so every caller gets its own one-shot answer.
     */
    override fun currentFilter(): Promise<ParkingSearchFilter, Exception, Unit> =
            Promise<ParkingSearchFilter, Exception, Unit>()
                    .also { promise ->
                        async { returnCurrentFilter(promise) }
                    }

    override fun setFilter(selectedFilter: ParkingSearchFilter) {
        // No promise is returned, so the caller cannot tell when the write has finished.
        async { persistFilter(selectedFilter) }
    }

}
