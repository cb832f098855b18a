/*
 * Builds the logout component from the shared instance's API client, user store, error handler,
 * messages API and login observer.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.user.logout.LogoutUserComponent

object LogoutUserProvider : () -> Any {
    override fun invoke(): Any {
        // createUserApiComponent goes in as a bound reference, not a call, so LogoutUserComponent
        // decides when to invoke it.
        return LogoutUserComponent(
            AppComponentFactory.instance.apiClient,
            AppComponentFactory.instance.userStore(),
            AppComponentFactory.instance.errorHandler,
            AppComponentFactory.instance.messagesApiComponent(),
            AppComponentFactory.instance.userLoginObserver(),
            AppComponentFactory.instance::createUserApiComponent
        )
    }
}
