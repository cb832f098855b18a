/*
 * Runs Google Places autocomplete queries and broadcasts each outcome to every registered observer
 * instead of answering a single caller. Observers register through observeSearchResults and
 * receive PlacesSearchResultStatus values as progress notifications on their promises. searchText
 * fetches a session token, then posts the request to the main executor, whose success and failure
 * listeners feed notifyObservers. One shared request builder accumulates state: configure sets the
 * country, updateAutoCompleteFilter sets the place types, and each search sets the query and
 * token, so filter changes carry over to later searches.
 */
package dk.brarono.okbilistkit.components.models.places_search

import logging.Logger2
import app.util.date.ObserverKey
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.parking.search.ParkingSearchFilter
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResultStatus
import java.util.WeakHashMap

class PlacesSearchAutocompleteComponent(private val placesSearchSessionTokenProvider: PlacesSearchSessionTokenProviderProtocol,
                                        private val placesSearchClientProvider: PlacesSearchClientProviderProtocol) :
    Component(),
    PlacesSearchAutocompleteComponentProtocol {

    // region Variables
    private val autocompleteObservers = WeakHashMap<ObserverKey, Promise<Unit, Exception, PlacesSearchResultStatus>>()
    /**
     * One mutable builder is reused by every search, and build() takes whatever country, type
     * filter, query and token were last set on it, so a filter change applies to all later
     * searches until it is changed again.
     */
    private val autocompleteFetcher = FindAutocompletePredictionsRequest.builder()
    // endregion

    // region Functions
    private fun notifyObservers(autocompleteResult: PlacesSearchResultStatus) {
        // Results go out through notify, the progress channel, so the observer promises stay open
        // and receive every later search result as well.
        autocompleteObservers.values.forEach {
            it.notify(autocompleteResult)
        }
    }

    private object ComponentPerformer {

        /**
         * The map is keyed weakly by ObserverKey. Registering an existing key replaces its
         * promise, and an entry disappears once its key is no longer referenced elsewhere and has
         * been collected.
         */
        fun PlacesSearchAutocompleteComponent.registerSearchObserver(observerKey: ObserverKey, promise: Promise<Unit, Exception, PlacesSearchResultStatus>) {
            this.autocompleteObservers[observerKey] = promise
        }

        fun PlacesSearchAutocompleteComponent.applyAutoCompleteFilter(parkingSearchTypeFilter: ParkingSearchFilter) {
            // Place-name search clears the type filter so all place types match. Address search
            // limits results to addresses. (Places 6.x names: setTypesFilter with PlaceTypes,
            // setCountries; the older setTypeFilter(TypeFilter)/setCountry are gone.) Any other filter value leaves the current filter
            // unchanged.
            if (parkingSearchTypeFilter == ParkingSearchFilter.placeName) {
                this.autocompleteFetcher.setTypesFilter(emptyList())
            } else if (parkingSearchTypeFilter == ParkingSearchFilter.address) {
                this.autocompleteFetcher.setTypesFilter(listOf(PlaceTypes.ADDRESS))
            }
        }

        fun PlacesSearchAutocompleteComponent.applyCountryFilter() {
            // Restrict results to Denmark
            this.autocompleteFetcher.setCountries("DK")
        }

        /**
         * The provider returns its cached token, so every keystroke reuses the same token until
         * PlacesSearchLookupComponent invalidates it after a place lookup; a run of searches plus
         * one lookup therefore share one session.
         */
        fun PlacesSearchAutocompleteComponent.runTextSearch(searchText: String) {
            val token = this.placesSearchSessionTokenProvider
                .sessionToken()
                .waitForResult()
                .value
            // Without a token no request is made, and every observer gets a failure instead.
            if (token == null) {
                notifyObservers(PlacesSearchResultStatus.failure(Exception("No Session Token")))
            } else {
                // The builder is mutated and the Places request is started inside this Runnable on
                // the main executor, not on the async worker that fetched the token.
                val task = Runnable {
                    Logger2.log("[Autocomplete] token: $token, search: $searchText")
                    this.autocompleteFetcher.setQuery(searchText)
                    this.autocompleteFetcher.setSessionToken(token)
                    val autocompletePredictionsTask = this.placesSearchClientProvider
                        .placesClient
                        .findAutocompletePredictions(this.autocompleteFetcher.build())
                    autocompletePredictionsTask.addOnSuccessListener { response ->
                        handleSearchResponse(this, response)
                    }
                    autocompletePredictionsTask.addOnFailureListener { error ->
                        handleSearchError(this, error)
                    }
                }
                ComponentKit.getMainExecutor().execute(task)
            }
        }

        private fun handleSearchResponse(component: PlacesSearchAutocompleteComponent, result: FindAutocompletePredictionsResponse?) {
            // A null response yields an empty list, and predictions whose conversion returns null
            // are dropped, so observers receive an autocomplete status even when nothing matched.
            val predictions = result?.autocompletePredictions?.mapNotNull { prediction ->
                prediction.toPlacesSearchResult()
            } ?: emptyList()
            component.notifyObservers(PlacesSearchResultStatus.autocomplete(predictions))
        }

        private fun handleSearchError(component: PlacesSearchAutocompleteComponent, error: Exception) {
            component.notifyObservers(PlacesSearchResultStatus.failure(error))
        }
    }
    // endregion

    // region Lifecycle
    override fun configure() {
        // Setting the country once is enough because the builder keeps it for every later build();
        // searches that run before configure are not country-restricted.
        async { with(ComponentPerformer) { applyCountryFilter() } }
    }
    // endregion

    // region Protocol
    override fun observeSearchResults(observerKey: ObserverKey): Promise<Unit, Exception, PlacesSearchResultStatus> {
        val promise = Promise<Unit, Exception, PlacesSearchResultStatus>()
        this.async { with(ComponentPerformer) { registerSearchObserver(observerKey, promise) } }
        return promise
    }

    override fun searchText(searchText: String) {
        // No result is returned here; callers see results only through promises registered with
        // observeSearchResults, so they must register before searching.
        async { with(ComponentPerformer) { runTextSearch(searchText) } }
    }

    override fun updateAutoCompleteFilter(filter: ParkingSearchFilter) {
        async { with(ComponentPerformer) { applyAutoCompleteFilter(filter) } }
    }
    // endregion
}
