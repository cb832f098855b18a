/*
 * Implements FavoriteLocationsFlow. Four of its five operations return an injected collaborator's
 * promise unchanged. loadState instead opens a login dialog, obtains a user component from
 * userComponentCreator with login step items for LoginReason.manual, and waits for its Result
 * inside an async block. It then settles its own promise from that Result. stepItemsCreator and
 * userComponentCreator serve only that login path.
 */
package app.favoritelocations

import app.cardstate.LocalUser
import app.util.date.ObserverKey
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Result
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.favorite_locations.FavoriteLocationsComponentProtocol
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddInitialFavoriteLocationComponentInterface
import dk.brarono.okbilistkit.components.models.user.UserComponentCreatorProtocol
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent
import dk.brarono.okbilistkit.components.models.user.login.LoginNavigationStepItemsCreatorCreatorProtocol
import dk.brarono.okbilistkit.entities.user.LoginReason
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationPopoverFavoriteLocationSelectionComponentInterface
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import navigation.DialogCategory
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel

/**
 * Forwards the favorite location calls to the given components.
 */
class FavoriteLocationsFlowComponent(val stepItemsCreator: LoginNavigationStepItemsCreatorCreatorProtocol,
                                     val favoriteLocationSelection: StationPopoverFavoriteLocationSelectionComponentInterface,
                                     val addFavoriteLocationProvider: AddFavoriteLocationProvider2,
                                     val favoriteLocationsComponent: FavoriteLocationsComponentProtocol,
                                     val initialFavoriteLocation: AddInitialFavoriteLocationComponentInterface,
                                     val userComponentCreator: UserComponentCreatorProtocol) : Component(), FavoriteLocationsFlow {

    override fun loadState(): Promise<LocalUser, Exception, Unit> {
        val promise = Promise<LocalUser, Exception, Unit>()
        // Unlike the other methods, loadState is not forwarded; it settles a new promise through
        // resolveOrReject with the logged-in user.
        async {
            // An error from the login component is passed to reject as it stands. The Exception
            // type is not narrowed, unlike the failures of AddFavoriteLocationComponent2.
            resolveOrReject(
                    { promise.resolve(it) },
                    { promise.reject(it) }
            )
        }
        return promise
    }

    /**
     * The user, after the login steps (in a dialog of their own) when nobody is logged in yet.
     * A cancelled login settles neither way.
     */
    private fun resolveOrReject(resolve: (LocalUser) -> Unit, reject: (Exception) -> Unit) {
        // The login dialog uses DialogCategory.Login, where the add flow uses Undefined. The one
        // popover instance is shared by the navigation presenter and the status component.
        val loginPopover = DialogDaldaTraCreator(DialogPriority.userInitiated, AnyNavigationViewModel(DialogCategory.Login))
        // waitForResult hands back the finished Result directly, and loadState calls this method
        // from within async.
        val user = userComponentCreator.createUserComponent(
                NavigationPresenterCreator(loginPopover, NavigationStack(), false),
                stepItemsCreator.createLoginNavigationStepsItemsCreator(LoginReason.manual),
                UserCoordinatorStatusComponent(loginPopover)
        ).user(false, false, LoginReason.manual).waitForResult()
        // Only SUCCESS and ERROR reach a callback; any other result type falls into the empty
        // branch and leaves the promise pending.
        when (user.resultType) {
            Result.ResultType.SUCCESS -> resolve(user.value)
            Result.ResultType.ERROR -> reject(user.error)
            else -> {}
        }
    }

    /**
     * The provider's own promise is returned, so settling and error mapping belong entirely to the
     * provider.
     */
    override fun addFavoriteLocation(): Promise<Boolean, FavoriteLocationsError, Unit> {
        return addFavoriteLocationProvider.addFavoriteLocation()
    }

    /**
     * Both notification checks go to initialFavoriteLocation, not to favoriteLocationsComponent.
     */
    override fun hasEnabledFavoriteLocationNotifications(): Promise<Boolean, FavoriteLocationsError, Unit> {
        return initialFavoriteLocation.hasEnabledFavoriteLocationNotifications()
    }

    override fun hasShownNotificationPrompt(): Promise<Boolean, FavoriteLocationsError, Unit> {
        return initialFavoriteLocation.hasShownNotificationPrompt()
    }

    /**
     * The ObserverKey is passed through unchanged, so favoriteLocationsComponent alone decides
     * what the key refers to.
     */
    override fun observeFavoriteLocations(key: ObserverKey): Promise<Unit, FavoriteLocationsError, List<FavoriteLocation>> {
        return favoriteLocationsComponent.observeFavoriteLocations(key)
    }
}
