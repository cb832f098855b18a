/*
 * Forwards a successful add to the favorite-location listener. It passes only the device from the
 * response and returns the listener's promise unchanged; no other part of the response is used.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import app.device.FavoriteLocationListener
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.AddFavoriteLocationRequestError

class AddFavoriteLocationComponentServiceProviderComponent constructor(
    private val addedFavoriteLocationComponent: FavoriteLocationListener
) : Component(), AddFavoriteLocationComponentServiceProviderInterface {

    override fun addedFavoriteLocation(
        addResult: AddFavoriteLocationResponse
    ): Promise<Void, AddFavoriteLocationRequestError, Unit> {
        return addedFavoriteLocationComponent.addedFavoriteLocation(addResult.device)
    }
}
