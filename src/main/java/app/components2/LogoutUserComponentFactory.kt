/*
 * Assembles the logout component from the API client, user store, error handler, messages API and
 * login observer held by AppComponentFactory.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.user.logout.LogoutUserComponent

object LogoutUserComponentFactory : () -> Any {
    override fun invoke(): Any {
        // The last argument is a bound reference to createUserApiComponent, not a created
        // component, so the logout component can call it later.
        return LogoutUserComponent(
            AppComponentFactory.instance.apiClient,
            AppComponentFactory.instance.userStore,
            AppComponentFactory.instance.errorHandler,
            AppComponentFactory.instance.messagesApiComponent,
            AppComponentFactory.instance.userLoginObserver,
            AppComponentFactory.instance::createUserApiComponent
        );
    }
}
