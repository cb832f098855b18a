/*
 * Wraps one place search result as a list item: a tap hands the result to the selector, and the
 * clear action asks the history remover to drop it.
 */
package app.search

import android.view.View
import dk.brarono.okbilistkit.components.pages.find.FindAddressListItemPlaceProviderProtocol
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult

data class AddressSearchListItemViewModel(
    override val searchResult: PlacesSearchResult,
    private val placeFetcher: SearchResultSelector,
    private val cacheDeleter: PlaceHistoryRemover
) : FindAddressListItemPlaceProviderProtocol {

    override fun placeClicked(view: View) {
        placeFetcher.selectSearchResult(searchResult)
    }

    override fun placeClearClicked(view: View) {
        cacheDeleter.removePlaceFromHistory(searchResult)
    }
}
