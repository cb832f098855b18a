package dk.brarono.okbilistkit.components.models.user.permissions

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okbilistkit.entities.user.LoginReason
import app.dialog.NavigationPresenterCreator

/**
 * Makes sure the user is logged in (and, where asked, has given an address) before a job goes on, running the login flow when not.
 */
interface UserPermissionServiceProviderInterface {
    fun isLoggedInAndHasAddress(loginReason: LoginReason, navigationPresenterCreator: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface) : Promise<Void, Exception, Unit>
    fun isLoggedIn(loginReason: LoginReason, navigationPresenterCreator: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface) : Promise<Void, Exception, Unit>
}
