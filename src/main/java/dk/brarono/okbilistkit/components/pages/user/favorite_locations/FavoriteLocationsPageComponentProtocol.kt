/*
 * Contract for observing favourite locations by key: observe returns a promise that notifies with
 * location lists and fails with FavoriteLocationsError; stop ends that key's observation.
 */
package dk.brarono.okbilistkit.components.pages.user.favorite_locations

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation

interface FavoriteLocationsPageComponentProtocol {

    fun observeFavoriteLocations(key: ObserverKey) : Promise<Unit, FavoriteLocationsError, List<FavoriteLocation>>

    fun stopObservingFavoriteLocations(key: ObserverKey)
}
