/*
 * Operations a favourite-location details page needs: adding or removing a notification of a given
 * type for the location identified by token, and updating or deleting a whole FavoriteLocation.
 */
package dk.brarono.okbilistkit.components.pages.user.favorite_locations

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocationNotification

interface FavoriteLocationDetailsPageComponentInterface {
    fun addFavoriteLocationNotification(
        token: String,
        type: FavoriteLocationNotification.NotificationType,
    ): Promise<Void?, Exception, Unit>

    /**
     * Each promise resolves with a nullable Void, so success carries no data.
     */
    fun deleteFavoriteLocation(favoriteLocation: FavoriteLocation): Promise<Void?, Exception, Unit>

    fun removeFavoriteLocationNotification(
        token: String,
        type: FavoriteLocationNotification.NotificationType,
    ): Promise<Void?, Exception, Unit>

    fun updateFavoriteLocation(favoriteLocation: FavoriteLocation): Promise<Void?, Exception, Unit>
}
