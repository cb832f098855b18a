/*
 * Describes a place search row, adding its PlacesSearchResult and a clear callback to the shared
 * click callback.
 */
package dk.brarono.okbilistkit.components.pages.find

import android.view.View
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult

interface FindAddressListItemPlaceProviderProtocol : FindAddressListProviderProtocol {
    val searchResult: PlacesSearchResult
    fun placeClearClicked(view: View)
}
