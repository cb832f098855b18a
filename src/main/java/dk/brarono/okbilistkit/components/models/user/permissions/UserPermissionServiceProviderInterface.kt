package dk.brarono.okbilistkit.components.models.user.permissions

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okbilistkit.entities.user.LoginReason
import app.dialog.NavigationPresenterCreator
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaUserServiceProviderInterface

/**
 * Makes sure the user is logged in (and, where asked, has given an address) before a job goes on, running the login flow when not.
 */
interface UserPermissionServiceProviderInterface : BradaRaUserServiceProviderInterface {
    fun isLoggedInAndHasAddress(loginReason: LoginReason, navigationPresenterCreator: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface) : Promise<Void, Exception, Unit>
    override fun isLoggedIn(loginReason: LoginReason, navigationPresenterCreator: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface) : Promise<Void, Exception, Unit>
}
