/*
 * Checks whether a user is logged in, optionally also requiring an address, by running the user
 * component flow and turning its result into a promise with no value. Both public checks delegate
 * to one private isLoggedIn. That method builds a fresh user component on each call from the
 * injected creators, the login reason, and the supplied presenter and coordinator status. It then
 * waits for the component's user() result inside async. Success resolves with null, and any flow
 * failure or missing required address rejects the promise.
 */
package dk.brarono.okbilistkit.components.models.user.permissions

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.user.UserComponentCreatorProtocol
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okbilistkit.components.models.user.login.LoginNavigationStepItemsCreatorCreatorProtocol
import dk.brarono.okbilistkit.entities.user.LoginReason

import app.dialog.NavigationPresenterCreator

class UserPermissionServiceProvider(
        private val loginNavigationStepItemsCreatorCreator: LoginNavigationStepItemsCreatorCreatorProtocol,
        private val userComponentCreator: UserComponentCreatorProtocol) : Component(), UserPermissionServiceProviderInterface {

    override fun isLoggedInAndHasAddress(loginReason: LoginReason, navigationPresenterCreator: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface): Promise<Void, Exception, Unit> {
        return isLoggedIn(requireAddress = true, requireValidation = false, loginReason = loginReason, navigationPresenterCreator = navigationPresenterCreator, userCoordinatorStatus = userCoordinatorStatus)
    }

    override fun isLoggedIn(loginReason: LoginReason, navigationPresenterCreator: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface): Promise<Void, Exception, Unit> {
        return isLoggedIn(requireAddress = false, requireValidation = false, loginReason = loginReason, navigationPresenterCreator = navigationPresenterCreator, userCoordinatorStatus = userCoordinatorStatus)
    }

    /**
     * The async body blocks on waitForResult, so the promise settles only after the whole user
     * flow has finished. Neither public caller sets requireValidation, so it is always false here.
     */
    private fun isLoggedIn(requireAddress: Boolean, requireValidation: Boolean, loginReason: LoginReason, navigationPresenterCreator: NavigationPresenterCreator, userCoordinatorStatus: UserCoordinatorStatusComponentInterface): Promise<Void, Exception, Unit> {

        return async { _ ->

            val user = userComponentCreator.createUserComponent(navigationPresenterCreator = navigationPresenterCreator, loginNavigationStepItemsCreator = this.loginNavigationStepItemsCreatorCreator.createLoginNavigationStepsItemsCreator(loginReason), userCoordinatorStatusComponent = userCoordinatorStatus).user(requireAddress, requireValidation, loginReason).waitForResult()

            if (user.resultType == Result.ResultType.SUCCESS) {

                val resultUser = user.value

                // An address counts as present when the user has submitted one or the remote
                // user's address reports a customer address, and a null userAddress counts as
                // absent. For example, requireAddress true, hasSubmittedAddress false and
                // userAddress null gives null != true, so the call rejects.
                if (requireAddress && !resultUser.hasSubmittedAddress && (resultUser.remoteUser.userAddress?.hasCustomerAddress != true)) {

                    return@async this.error(IllegalStateException("loginerror"))

                } else {

                    return@async this.success(null)
                }

            } else {

                // The user flow's own error is passed through unchanged, so callers can tell it
                // apart from the "loginerror" rejection above.
                return@async this.error(user.error)
            }

        }
    }
}
