/*
 * Passes favorite-location reads and observation straight through to the repository, with no
 * caching, mapping or error handling of its own. A one-shot read returns the list as the promise
 * value.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations

import app.device.FavoriteLocationsRepository
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import app.util.date.ObserverKey

class FavoriteLocationsComponent constructor(
    private val serviceProvider: FavoriteLocationsRepository
) : Component(), FavoriteLocationsComponentProtocol {

    override fun favoriteLocations(): Promise<List<FavoriteLocation>, FavoriteLocationsError, Unit> {
        return serviceProvider.favoriteLocations()
    }

    /**
     * Observation yields Unit as its value, so lists arrive through the promise's third type
     * parameter. The same key must later go to stopObservingFavoriteLocations.
     */
    override fun observeFavoriteLocations(key: ObserverKey): Promise<Unit, FavoriteLocationsError, List<FavoriteLocation>> {
        return serviceProvider.observeFavoriteLocations(key)
    }

    override fun stopObservingFavoriteLocations(key: ObserverKey) {
        serviceProvider.stopObservingFavoriteLocations(key)
    }
}
