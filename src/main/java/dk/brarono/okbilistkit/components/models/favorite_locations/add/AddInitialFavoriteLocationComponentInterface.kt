/*
 * Declares the contract for the notification-prompt flags: two promise-returning reads and two
 * writes returning nothing, with FavoriteLocationsError as the error type.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError

interface AddInitialFavoriteLocationComponentInterface {
    fun hasShownNotificationPrompt(): Promise<Boolean, FavoriteLocationsError, Unit>

    fun didShowNotificationPrompt()

    fun enabledFavoriteLocationNotifications(isEnabled: Boolean)

    fun hasEnabledFavoriteLocationNotifications(): Promise<Boolean, FavoriteLocationsError, Unit>
}
