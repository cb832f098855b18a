/*
 * Forwards parking search requests to a places autocomplete component and passes its results back
 * as FilteredParkingSearchStatus notifications on one long-lived promise. On construction the
 * autocomplete component is configured and then observed under this instance's observer key. Each
 * result it emits is wrapped as a places status and notified on the component's executor. Searches
 * run on background tasks and do nothing when the text is null or the filter is neither address
 * nor place name, while filter changes go straight to the autocomplete component.
 */
package dk.brarono.okbilistkit.components.models.parking.search

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchAutocompleteComponentProtocol
import dk.brarono.okbilistkit.entities.parking.search.FilteredParkingSearchStatus
import dk.brarono.okbilistkit.entities.parking.search.ParkingSearchFilter
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResultStatus
import app.util.date.ObserverKey

public class FilteredParkingSearchComponent
    constructor(val placesSearchAutocompleteComponent: PlacesSearchAutocompleteComponentProtocol)
    : Component(), FilteredParkingSearchComponentProtocol {

    // Identifies this component's subscription to the autocomplete results and is kept for the
    // component's whole lifetime.
    val observerKey = ObserverKey()

    // Nothing here completes this promise; it only carries progress notifications, so observers
    // keep receiving statuses for as long as the component lives.
    val promise = Promise<Unit, Exception, FilteredParkingSearchStatus>()

    init {
        placesSearchAutocompleteComponent.configure()
        placesSearchAutocompleteComponent
                .observeSearchResults(observerKey)
                .onNotification(executor) { notifyPlacesStatus(status = it) }
    }

    private fun notifyPlacesStatus(status: PlacesSearchResultStatus) =
            promise.notify(FilteredParkingSearchStatus.places(status))

    // Only address and place name filters are backed by the places autocomplete search
    private fun searchIfTextPresent(filterText: String?, filter: ParkingSearchFilter) {
        filterText
                ?.let { text ->
                    when (filter) {
                        ParkingSearchFilter.address,
                        ParkingSearchFilter.placeName -> {
                            placesSearchAutocompleteComponent
                                    .searchText(text)
                        }
                        else -> {
                        }
                    }
                }
    }

    override fun observeSearchResults(): Promise<Unit, Exception, FilteredParkingSearchStatus> =
            promise

    override fun search(filterText: String?, filter: ParkingSearchFilter) {
        // The lookup runs on a background task, so search returns at once and any results arrive
        // only through observeSearchResults.
        async { searchIfTextPresent(filterText = filterText, filter = filter) }
    }

    // This is not wrapped in async, so the filter update runs on the caller's thread.
    override fun updateAutoCompleteFilter(filter: ParkingSearchFilter) =
            placesSearchAutocompleteComponent
                    .updateAutoCompleteFilter(filter)
}
