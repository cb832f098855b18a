package dk.brarono.okbilistkit.components.models.favorite_locations.add.providers

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationStatusType
import dk.brarono.okdevicekit.entities.errors.AddFavoriteLocationRequestError

/**
 * Adds a favorite location and tracks the adding and failed states of that request.
 */
interface AddFavoriteLocationDetailsProviderInterface {

    fun addingFavoriteLocation()

    fun failedAddingFavoriteLocation()

    /**
     * @return The new favorite location status type.
     */
    fun addFavoriteLocation(): Promise<FavoriteLocationStatusType, AddFavoriteLocationRequestError, Unit>
}
