/*
 * Contract for favorite-location reads: a single list fetch, and keyed observation whose promise
 * carries lists through its third type parameter until stopped with the same key.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import app.util.date.ObserverKey

interface FavoriteLocationsComponentProtocol {
    fun favoriteLocations(): Promise<List<FavoriteLocation>, FavoriteLocationsError, Unit>
    fun observeFavoriteLocations(key: ObserverKey): Promise<Unit, FavoriteLocationsError, List<FavoriteLocation>>
    fun stopObservingFavoriteLocations(key: ObserverKey)
}
