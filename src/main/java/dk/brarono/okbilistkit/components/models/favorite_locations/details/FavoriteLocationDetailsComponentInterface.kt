/*
 * Declares the four favorite-location operations; each promise carries no value on success
 * (resolved with null as Void?) and an Exception on failure.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.details

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocationNotification

/**
 * The component is able to update or delete a favorite location and to add or remove its notifications
 */
interface FavoriteLocationDetailsComponentInterface {
    fun updateFavoriteLocation(
        favoriteLocation: FavoriteLocation
    ): Promise<Void?, Exception, Unit>

    /**
     * Takes the whole FavoriteLocation, but an implementation may use only part of it, such as its
     * token.
     */
    fun deleteFavoriteLocation(
        favoriteLocation: FavoriteLocation
    ): Promise<Void?, Exception, Unit>

    /**
     * Notification calls take the location's token and a notification type instead of a
     * FavoriteLocation entity.
     */
    fun addFavoriteLocationNotification(
        token: String,
        type: FavoriteLocationNotification.NotificationType
    ): Promise<Void?, Exception, Unit>

    fun removeFavoriteLocationNotification(
        token: String,
        type: FavoriteLocationNotification.NotificationType
    ): Promise<Void?, Exception, Unit>
}
