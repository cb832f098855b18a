/*
 * Declares the single operation for adding a favorite location, settling to a Boolean or a
 * FavoriteLocationsError.
 */
package app.favoritelocations

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError

interface AddFavoriteLocationProvider2 {

    fun addFavoriteLocation(): Promise<Boolean, FavoriteLocationsError, Unit>

}
