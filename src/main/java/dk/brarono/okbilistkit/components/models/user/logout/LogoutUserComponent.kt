/*
 * Logs the stored user out remotely and then clears local user state. With no stored user, the
 * promise resolves true at once. Otherwise the user's token goes to a fresh user API component.
 * Success, or the defined error code 10023, runs handleSuccess, which invalidates the store,
 * refreshes API messages, notifies the logout and resolves true. Any other error is shown unless
 * it was already handled, and the promise then fails with a logoutFailure marked as handled.
 */
package dk.brarono.okbilistkit.components.models.user.logout

import app.device.UserProvider
import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.api.UserApiComponentInterface
import dk.brarono.okbilistkit.components.models.user.api.UserRequestError
import dk.brarono.okbilistkit.components.models.user.flow.UserMessagesRefreshServiceProviderInterface
import dk.brarono.okbilistkit.components.models.user.login.UserLoginActionNotifyingInterface
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface

class LogoutUserComponent(
        private val userDevicePullServiceProvider: UserProvider,
        private val userStoreComponent: UserStoreComponentInterface,
        private val errorHandlerComponent: ErrorHandler,
        private val userMessagesRefreshServiceProvider: UserMessagesRefreshServiceProviderInterface,
        private val userLoginActionNotifyingComponent: UserLoginActionNotifyingInterface,
        private val createUserApiComponent: () -> UserApiComponentInterface
) : Component(), LogoutUserComponentInterface {

    /**
     * The promise is returned at once and is completed only from inside the async block.
     */
    override fun logout(): Promise<Boolean, LogoutError, Unit> {
        val promise = Promise<Boolean, LogoutError, Unit>()
        async {
            val localUser = userStoreComponent.user().waitForResult().value

            if (localUser == null) {
                promise.returnValue(true)
                return@async
            }

            // The factory is called on each logout, so every call uses a new API component.
            val error = createUserApiComponent().logout(localUser.remoteUser.token)
                    .waitForResult()
                    .error

            if (error != null) {
                // This error code means the user is already logged out remotely.
                if (error is UserRequestError.definedError && error.code == 10023) {
                    handleSuccess(promise)
                    return@async
                }

                if (!error.isHandled) {
                    errorHandlerComponent.showError(error).waitForResult()
                }

                // The error is marked handled because the message was already shown above, or the
                // original error had already been handled.
                promise.returnError(LogoutError.logoutFailure().apply {
                    isHandled = true
                })
                return@async
            }

            handleSuccess(promise)
        }
        return promise
    }

    /**
     * The message invalidation is awaited before the logout notification is sent and before the
     * promise resolves true.
     */
    private fun handleSuccess(promise: Promise<Boolean, LogoutError, Unit>) {
        userStoreComponent.invalidate()
        userMessagesRefreshServiceProvider.invalidateAPIMessages().waitForResult()
        userLoginActionNotifyingComponent.digLogOut()
        promise.returnValue(true)
    }
}
