/*
 * Declares the favorite-location operations a flow exposes: loading the user, adding a location,
 * two notification checks and observing the saved locations. Each returns a Promise.
 */
package app.favoritelocations

import app.cardstate.LocalUser
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation

interface FavoriteLocationsFlow {

    fun loadState(): Promise<LocalUser, Exception, Unit>

    fun addFavoriteLocation(): Promise<Boolean, FavoriteLocationsError, Unit>

    fun hasEnabledFavoriteLocationNotifications(): Promise<Boolean, FavoriteLocationsError, Unit>

    fun hasShownNotificationPrompt(): Promise<Boolean, FavoriteLocationsError, Unit>

    /**
     * Here the success value is Unit, and the list of FavoriteLocation travels in the third type
     * parameter.
     */
    fun observeFavoriteLocations(key: ObserverKey): Promise<Unit, FavoriteLocationsError, List<FavoriteLocation>>
}
