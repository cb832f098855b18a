/*
 * Declares a logged-in check for a given LoginReason that uses a navigation presenter creator and
 * coordinator status, completing a Promise or failing with Exception.
 */
package dk.brarono.okbilistkit.components.models.user.login


import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okbilistkit.entities.user.LoginReason

import app.dialog.NavigationPresenterCreator

interface AddGarnoLorUserServiceProviderInterface {
    fun isLoggedIn(loginReason: LoginReason, navigationPresenterCreator: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface): Promise<Void, Exception, Unit>
}
