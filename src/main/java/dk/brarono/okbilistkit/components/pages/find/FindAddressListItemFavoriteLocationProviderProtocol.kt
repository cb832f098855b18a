/*
 * Describes a favorite-location list row, adding a CardPopoverController, an Int icon and the
 * FavoriteLocation to the shared click callback.
 */
package dk.brarono.okbilistkit.components.pages.find

import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import clicks.CardPopoverController

interface FindAddressListItemFavoriteLocationProviderProtocol : FindAddressListProviderProtocol {
    val searchResult: CardPopoverController
    val icon: Int
    val favoriteLocation: FavoriteLocation
}
