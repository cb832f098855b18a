/*
 * Adapts AddFavoriteLocationComponentInterface to AddFavoriteLocationProvider2. Each call builds a
 * popover, wires it into a status component and a navigation presenter creator, and starts the
 * component's add flow. The flow's outcome is copied onto the promise returned to the caller.
 */
package app.favoritelocations

import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationComponentInterface
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationProvider
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationStatusComponent
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel

class AddFavoriteLocationComponent2(
    val component: AddFavoriteLocationComponentInterface
) : Component(), AddFavoriteLocationProvider2 {

    override fun addFavoriteLocation(): Promise<Boolean, FavoriteLocationsError, Unit> {
        val promise = Promise<Boolean, FavoriteLocationsError, Unit>()
        async {
            // The add steps are shown in a popover of their own, which closes when the flow ends.
            val popover = DialogDaldaTraCreator(DialogPriority.userInitiated, AnyNavigationViewModel(DialogCategory.Undefined))
            val navigationPresenterCreator = NavigationPresenterCreator(popover, NavigationStack(), true)
            // The same popover goes to both the status component and the presenter creator. Each
            // call builds a new popover and NavigationStack, so no navigation state is shared
            // between calls.
            component.addFavoriteLocation(
                    addFavoriteLocationStatusComponent = AddFavoriteLocationStatusComponent(popover),
                    addFavoriteLocationDetailsProvider = AddFavoriteLocationProvider(navigationPresenterCreator, AddFavoriteLocationDetailsProviderCreator()))
                    .done { promise.resolve(it) }
                    .fail { promise.reject(it as? FavoriteLocationsError ?: FavoriteLocationsError.unknown) }
        }
        // Only the done and fail callbacks above settle this promise.
        return promise
    }
}
