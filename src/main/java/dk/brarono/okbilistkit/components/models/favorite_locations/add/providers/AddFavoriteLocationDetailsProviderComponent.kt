/*
 * Component that fulfils AddFavoriteLocationDetailsProviderInterface inside the component kit,
 * giving the adding and failed-adding hooks and the request whose promise yields a
 * FavoriteLocationStatusType or an AddFavoriteLocationRequestError.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add.providers

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationStatusType
import dk.brarono.okdevicekit.entities.errors.AddFavoriteLocationRequestError

/**
 * Has no constructor arguments or fields, so it holds no state between calls.
 */
class AddFavoriteLocationDetailsProviderComponent : Component(),
    AddFavoriteLocationDetailsProviderInterface {

    override fun addingFavoriteLocation() {
        TODO("not implemented")
    }

    override fun failedAddingFavoriteLocation() {
        TODO("not implemented")
    }

    override fun addFavoriteLocation(): Promise<FavoriteLocationStatusType, AddFavoriteLocationRequestError, Unit> {
        TODO("not implemented")
    }
}
