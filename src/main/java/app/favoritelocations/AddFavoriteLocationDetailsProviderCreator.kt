/*
 * Supplies the add flow with the controller for its detail step.
 */
package app.favoritelocations

import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationDetailsProviderCreatorInterface
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationProviderNavigationStepInterface
import shape.dk.okbil.pages.user.favorite_locations.AddFavoriteLocationViewModelProviderStepViewModel

class AddFavoriteLocationDetailsProviderCreator : AddFavoriteLocationDetailsProviderCreatorInterface {

    /**
     * Nothing is cached: every call returns a new
     * AddFavoriteLocationViewModelProviderStepViewModel, so no step state carries over from an
     * earlier add flow.
     */
    override fun addFavoriteLocationController(): AddFavoriteLocationProviderNavigationStepInterface {
        return AddFavoriteLocationViewModelProviderStepViewModel()
    }
}
