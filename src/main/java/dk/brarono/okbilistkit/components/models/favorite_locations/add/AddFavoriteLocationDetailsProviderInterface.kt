/*
 * Input side of the add flow: supplies the user's completed or cancelled choice and hears of
 * progress and failure.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.componentkit2.Promise

interface AddFavoriteLocationDetailsProviderInterface {
    fun addFavoriteLocation(): Promise<FavoriteLocationStatusType, AddFavoriteLocationError, Unit>
    fun addingFavoriteLocation()
    fun failedAddingFavoriteLocation()
}
