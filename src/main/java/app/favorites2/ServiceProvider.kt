/*
 * Reports an updated or deleted favorite location, given as a Device, each through a promise that
 * can reject with FavoriteLocationsError.
 */
package app.favorites2

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError

interface ServiceProvider {
    fun updatedFavoriteLocation(favoriteLocation: Device): Promise<Void, FavoriteLocationsError, Unit>
    fun deletedFavoriteLocation(favoriteLocation: Device): Promise<Void, FavoriteLocationsError, Unit>
}
