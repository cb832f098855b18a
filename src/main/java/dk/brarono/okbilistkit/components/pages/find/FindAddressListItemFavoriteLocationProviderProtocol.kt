package dk.brarono.okbilistkit.components.pages.find

import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import ui.DaldaTraController

/**
 * Address list row backed by a saved favorite location rather than a place search result.
 */
interface FindAddressListItemFavoriteLocationProviderProtocol : FindAddressListProviderProtocol {
    val searchResult: DaldaTraController
    val icon: Int
    val favoriteLocation: FavoriteLocation
}
