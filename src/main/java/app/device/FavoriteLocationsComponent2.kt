/*
 * Extends the favorite-location listener and service provider contracts with a one-shot read of
 * favorite locations, returned as a promise that can fail with FavoriteLocationsError.
 */
package app.device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import app.favorites2.ServiceProvider

interface FavoriteLocationsComponent2 : FavoriteLocationListener, ServiceProvider {

    /**
     * Retrieve Favorite Locations
     */
    fun favoriteLocations(): Promise<List<FavoriteLocation>, FavoriteLocationsError, Unit>

}
