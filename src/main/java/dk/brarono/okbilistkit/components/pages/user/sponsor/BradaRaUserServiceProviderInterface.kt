/*
 * Declares a login check that takes a reason, a presenter creator for any navigation it needs and
 * the coordinator status, and answers through a promise.
 */
package dk.brarono.okbilistkit.components.pages.user.sponsor

import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okbilistkit.entities.user.LoginReason

interface BradaRaUserServiceProviderInterface {

    /**
     * BradaRaPermissionServiceProvider treats the outcome of this promise as whether a BradaRa may
     * be selected.
     */
    fun isLoggedIn(
        loginReason: LoginReason,
        navigationPresenterCreator: NavigationPresenterCreator,
        userCoordinatorStatus: UserCoordinatorStatusComponentInterface
    ): Promise<Void, Exception, Unit>
}
