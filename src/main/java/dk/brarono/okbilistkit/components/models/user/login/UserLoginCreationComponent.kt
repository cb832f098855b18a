/*
 * Shows a confirmation navigation step and returns a Unit promise that settles when the user
 * confirms. Unlike the email and first-login components, every path settles the promise. It fails
 * with IllegalStateException when no step is created, and also when the presented result is not a
 * confirmation provider. Otherwise the step's own value or error is forwarded through this
 * component's executor.
 */
package dk.brarono.okbilistkit.components.models.user.login

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.UserCreationConfirmedProviderInterface
import dk.brarono.okbilistkit.components.models.user.UserCreationConfirmedProviderNavigationStepInterface

class UserLoginCreationComponent(
        navigationPresenterCreator: NavigationPresenterCreator,
        private val userLoginConfirmoProviderViewController: UserLoginConfirmProviderComponentViewControllerCreatorInterface
) : NavigationComponent(navigationPresenterCreator), UserCreationConfirmedProviderInterface {

    override fun confirm(): Promise<Unit, Exception, Unit> {
        val response = Promise<Unit, Exception, Unit>()
        async {
            // The navigation step is presented on the main thread; its result is forwarded to the response
            ComponentKit.getMainExecutor().execute {
                // Without a step there is nothing to present, and the response is settled with an error.
                val navigationStep = userLoginConfirmoProviderViewController.addUserLoginConfirmProviderComponentViewController()
                if (navigationStep == null) {
                    response.returnError(IllegalStateException("No confirmation step was created"))
                    // Leaving only the lambda keeps present from being called with a null step,
                    // and the promise has already been failed.
                    return@execute
                }
                // The safe cast gives null both when present returns null and when it returns some
                // other type. Both cases reach the else branch.
                val provider =
                        navigationPresenterCreator.presenter.present(navigationStep, true) as? UserCreationConfirmedProviderNavigationStepInterface
                if (provider != null) {
                    provider.confirm()
                            .onValue({ value -> response.returnValue(value) }, executor)
                            .onError({ e -> response.returnError(e) }, executor)
                } else {
                    response.returnError(IllegalStateException("The presented step is not a confirmation provider"))
                }
            }
        }
        return response
    }

}
