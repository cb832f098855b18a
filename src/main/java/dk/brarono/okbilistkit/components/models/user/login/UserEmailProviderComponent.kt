/*
 * Shows an email-entry navigation step and returns the entered address as a promise. email() gives
 * back an unsettled promise at once. Building and presenting the step is queued through async onto
 * the main executor. When the presented step's own email promise settles, its value or error is
 * copied onto the returned promise. If present returns null, nothing ever settles that promise.
 */
package dk.brarono.okbilistkit.components.models.user.login

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.UserEmailProviderInterface
import dk.brarono.okbilistkit.components.models.user.UserEmailProviderNavigationStepInterface

class UserEmailProviderComponent(
        navigationPresenterCreator: NavigationPresenterCreator,
        private val userEmailProviderViewController: UserEmailProviderComponentViewControllerCreatorInterface
) : NavigationComponent(navigationPresenterCreator), UserEmailProviderInterface {

    override fun email(): Promise<String, Exception, Unit> {
        val response = Promise<String, Exception, Unit>()
        async {
            // The navigation step is presented on the main thread; its result is forwarded to the response
            ComponentKit.getMainExecutor().execute {
                val navigationStep = userEmailProviderViewController.userEmailProviderComponentViewController()
                val provider =
                        navigationPresenterCreator.presenter.present(navigationStep, true) as UserEmailProviderNavigationStepInterface?
                if (provider != null) {
                    // Both callbacks are registered with this component's executor, so the
                    // returned promise is settled there and not on the main thread.
                    provider.email()
                            .onValue({ value -> response.returnValue(value) }, executor)
                            .onError({ e -> response.returnError(e) }, executor)
                }
            }
        }
        // Callers only see the result through the promise, because it is returned before the step
        // is shown.
        return response
    }

}
