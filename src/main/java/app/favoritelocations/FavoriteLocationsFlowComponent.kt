package app.favoritelocations

import app.cardstate.LocalUser
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.favorite_locations.FavoriteLocationsComponentProtocol
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddInitialFavoriteLocationComponentInterface
import dk.brarono.okbilistkit.components.models.user.login.LoginNavigationStepItemsCreatorCreatorProtocol
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationPopoverFavoriteLocationSelectionComponentInterface
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation

/**
 * Forwards the favorite location calls to the given components.
 */
class FavoriteLocationsFlowComponent(val stepItemsCreator: LoginNavigationStepItemsCreatorCreatorProtocol,
                                     val favoriteLocationSelection: StationPopoverFavoriteLocationSelectionComponentInterface,
                                     val addFavoriteLocationProvider: AddFavoriteLocationProvider2,
                                     val favoriteLocationsComponent: FavoriteLocationsComponentProtocol,
                                     val initialFavoriteLocation: AddInitialFavoriteLocationComponentInterface) : Component(), FavoriteLocationsFlow {

    override fun loadState(): Promise<LocalUser, Exception, Unit> {
        val promise = Promise<LocalUser, Exception, Unit>()
        // Unlike the other methods, loadState is not forwarded; it settles a new promise through
        // resolveOrReject, typed for LocalUser and Exception.
        async {
            resolveOrReject<LocalUser, Exception>(
                    { promise.resolve(it) },
                    { promise.reject(it) }
            )
        }
        return promise
    }

    override fun addFavoriteLocation(): Promise<Boolean, FavoriteLocationsError, Unit> {
        // Returns the provider's own promise, so its result and failure reach the caller without a
        // wrapper.
        return addFavoriteLocationProvider.addFavoriteLocation()
    }

    /**
     * Both notification queries go to initialFavoriteLocation, not favoriteLocationsComponent.
     */
    override fun hasEnabledFavoriteLocationNotifications(): Promise<Boolean, FavoriteLocationsError, Unit> {
        return initialFavoriteLocation.hasEnabledFavoriteLocationNotifications()
    }

    override fun hasShownNotificationPrompt(): Promise<Boolean, FavoriteLocationsError, Unit> {
        return initialFavoriteLocation.hasShownNotificationPrompt()
    }

    /**
     * The key is passed through unchanged; location lists arrive as progress values and the result
     * itself is Unit.
     */
    override fun observeFavoriteLocations(key: ObserverKey): Promise<Unit, FavoriteLocationsError, List<FavoriteLocation>> {
        return favoriteLocationsComponent.observeFavoriteLocations(key)
    }
}
