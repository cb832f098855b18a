/*
 * Page-level facade over a favourite-location details component. Each of the four methods passes
 * its arguments through unchanged and returns that component's promise as is, so results, errors
 * and cancellation come entirely from it. The class keeps no state of its own and adds no
 * threading, so callers see the same timing as calling the details component directly.
 */
package dk.brarono.okbilistkit.components.pages.user.favorite_locations

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.favorite_locations.details.FavoriteLocationDetailsComponentInterface
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocationNotification

class FavoriteLocationDetailsPageComponent(
    private val favoriteLocationDetailsComponent: FavoriteLocationDetailsComponentInterface,
) : Component(), FavoriteLocationDetailsPageComponentInterface {

    /**
     * The token identifies the favourite location, as in the notification informer, which passes a
     * location's token here.
     */
    override fun addFavoriteLocationNotification(
        token: String,
        type: FavoriteLocationNotification.NotificationType,
    ): Promise<Void?, Exception, Unit> {
        return favoriteLocationDetailsComponent.addFavoriteLocationNotification(token, type)
    }

    override fun deleteFavoriteLocation(favoriteLocation: FavoriteLocation): Promise<Void?, Exception, Unit> {
        return favoriteLocationDetailsComponent.deleteFavoriteLocation(favoriteLocation)
    }

    override fun removeFavoriteLocationNotification(
        token: String,
        type: FavoriteLocationNotification.NotificationType,
    ): Promise<Void?, Exception, Unit> {
        return favoriteLocationDetailsComponent.removeFavoriteLocationNotification(token, type)
    }

    override fun updateFavoriteLocation(favoriteLocation: FavoriteLocation): Promise<Void?, Exception, Unit> {
        return favoriteLocationDetailsComponent.updateFavoriteLocation(favoriteLocation)
    }
}
