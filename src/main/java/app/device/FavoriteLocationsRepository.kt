/*
 * Reads favorite locations once or streams them as updates to observers identified by an observer
 * key.
 */
package app.device

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation

interface FavoriteLocationsRepository {
    fun favoriteLocations(): Promise<List<FavoriteLocation>, FavoriteLocationsError, Unit>
    fun observeFavoriteLocations(observerKey: ObserverKey): Promise<Unit, FavoriteLocationsError, List<FavoriteLocation>>
    /**
     * Ends observation for the key passed to observeFavoriteLocations; it returns no promise, so
     * there is no completion to wait on.
     */
    fun stopObservingFavoriteLocations(observerKey: ObserverKey)
}
