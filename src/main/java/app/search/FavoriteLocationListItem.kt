/*
 * Presents one favorite location as a list item whose tap passes it to the selector; its icon
 * comes from FavoriteLocationUtils.
 */
package app.search

import android.view.View
import clicks.CardPopoverController as SearchResult
import dk.brarono.okbilistkit.components.pages.find.FindAddressListItemFavoriteLocationProviderProtocol
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import app.favorites.FavoriteLocationUtils

class FavoriteLocationListItem(
    private val viewModel: SearchResultSelector,
    override val searchResult: SearchResult
) : FindAddressListItemFavoriteLocationProviderProtocol {

    /**
     * The result is cast to FavoriteLocation once, at construction, and the icon is looked up from
     * it on each read.
     */
    override val favoriteLocation: FavoriteLocation =
        searchResult as FavoriteLocation

    override val icon: Int
        get() = FavoriteLocationUtils.iconResource(favoriteLocation)

    override fun placeClicked(view: View) {
        viewModel.selectSearchResult(searchResult)
    }
}
