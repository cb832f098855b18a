/*
 * Shows a first-login navigation step and returns its password result as a promise. The work
 * follows the same path as the email provider: it is queued through async, the step is presented
 * on the main executor, and the result or error is copied onto the promise returned at once. Both
 * arguments are captured by the lambdas and handed on unchanged to the presented step. If present
 * returns null, the promise stays unsettled.
 */
package dk.brarono.okbilistkit.components.models.user.login

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.UserFirstLoginProviderInterface
import dk.brarono.okbilistkit.components.models.user.UserFirstLoginProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.user.UserPasswordProviderResult
import dk.brarono.okbilistkit.components.models.user.login_type.AdditionalLoginTypeInformation

class UserFirstLoginProviderComponent(
        navigationPresenterCreator: NavigationPresenterCreator,
        private val userFirstLoginProviderComponentViewController: UserFirstLoginProviderComponentViewControllerCreatorInterface
) : NavigationComponent(navigationPresenterCreator), UserFirstLoginProviderInterface {

    override fun userFirstLogin(currentEmail: String, additionalLoginTypeInformation: AdditionalLoginTypeInformation?): Promise<UserPasswordProviderResult, Exception, Unit> {
        val response = Promise<UserPasswordProviderResult, Exception, Unit>()

        async {
            // The navigation step is presented on the main thread; its result is forwarded to the response
            ComponentKit.getMainExecutor().execute {
                val navigationStep = userFirstLoginProviderComponentViewController.userFirstLoginProviderComponentViewController()
                val provider =
                        navigationPresenterCreator.presenter.present(navigationStep, true) as UserFirstLoginProviderNavigationStepInterface?
                if (provider != null) {
                    // A null additionalLoginTypeInformation is forwarded as null. This component
                    // does not check or default it.
                    provider.userFirstLogin(currentEmail, additionalLoginTypeInformation)
                            .onValue({ result -> response.returnValue(result) }, executor)
                            .onError({ e -> response.returnError(e) }, executor)
                }
            }
        }
        // The promise is returned unsettled. It completes only after the user finishes the
        // presented step.
        return response
    }
}
