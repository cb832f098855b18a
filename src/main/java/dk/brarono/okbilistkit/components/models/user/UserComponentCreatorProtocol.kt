package dk.brarono.okbilistkit.components.models.user

import app.dialog.NavigationPresenterCreator
import dk.brarono.okbilistkit.components.models.user.flow.UserComponentInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okbilistkit.components.models.user.login.LoginNavigationItemsCreatorProtocol

/**
 * Makes the component that runs the login or profile creation flow on the given navigation, with
 * the steps the items creator makes.
 */
interface UserComponentCreatorProtocol {
    fun createUserComponent(
        navigationPresenterCreator: NavigationPresenterCreator,
        loginNavigationStepItemsCreator: LoginNavigationItemsCreatorProtocol,
        userCoordinatorStatusComponent: UserCoordinatorStatusComponentInterface
    ): UserComponentInterface
}
