/*
 * Asks the user for a password through a presented navigation step and relays its answer. password
 * switches to the main executor, builds the step and presents it. It then forwards currentEmail
 * and the optional login-type information to that step, copying the step's value or error into the
 * returned promise. If present returns null, nothing completes the promise.
 */
package dk.brarono.okbilistkit.components.models.user.create

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.UserPasswordProviderInterface
import dk.brarono.okbilistkit.components.models.user.UserPasswordProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.user.UserPasswordProviderResult
import dk.brarono.okbilistkit.components.models.user.login_type.AdditionalLoginTypeInformation

class UserPasswordProviderComponent(navigationPresenterCreator: NavigationPresenterCreator, private val userPasswordProviderViewController: UserPasswordProviderComponentViewControllerCreatorInterface) : NavigationComponent(navigationPresenterCreator), UserPasswordProviderInterface {

    override fun password(currentEmail: String, additionalLoginTypeInformation: AdditionalLoginTypeInformation?): Promise<UserPasswordProviderResult, Exception, Unit> {
        val response = Promise<UserPasswordProviderResult, Exception, Unit>()
        async {
            // Navigation has to happen on the main thread
            ComponentKit.getMainExecutor().execute {
                val step = userPasswordProviderViewController.userPasswordProviderComponentViewController()
                val navigator = navigationPresenterCreator.presenter
                // The cast allows null, but a non-null result of another type throws
                // ClassCastException on the main thread.
                val newComponent  = navigator.present(step, true) as UserPasswordProviderNavigationStepInterface?

                if (newComponent != null) {
                    // Both arguments are passed through unchanged, and the result callbacks run on
                    // this component's executor.
                    newComponent.password(currentEmail, additionalLoginTypeInformation)
                        .onValue({ response.returnValue(it) }, executor)
                        .onError({ response.returnError(it) }, executor)
                }
            }
        }
        return response
    }

}
