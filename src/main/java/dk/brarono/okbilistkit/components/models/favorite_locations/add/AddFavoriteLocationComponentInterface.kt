/*
 * Contract for starting the add flow: the caller supplies the status and details collaborators and
 * gets a promise of a Boolean result.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.componentkit2.Promise
import java.io.IOException

interface AddFavoriteLocationComponentInterface {
    fun addFavoriteLocation(
        addFavoriteLocationStatusComponent: AddFavoriteLocationStatusComponentInterface,
        addFavoriteLocationDetailsProvider: AddFavoriteLocationDetailsProviderInterface
    ): Promise<Boolean, IOException, Unit>
}
