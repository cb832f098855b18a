/*
 * Callback through which the map card reports the favourite location that was tapped.
 */
package shape.dk.okbil.pages.find.favourite_locations

import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation

interface FavouriteLocationsSelectedDelegate {
    fun selectedFavoriteLocation(location: FavoriteLocation)
}
