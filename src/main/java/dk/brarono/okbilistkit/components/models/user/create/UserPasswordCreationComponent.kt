/*
 * Shows the password-creation screen as a navigation step and relays its result. activate switches
 * to the main executor and builds the step through the creator interface. It then presents the
 * step and forwards the presented step's own activate outcome into the returned promise. If
 * present returns null, nothing completes that promise.
 */
package dk.brarono.okbilistkit.components.models.user.create

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.UserPasswordActivationProviderInterface
import dk.brarono.okbilistkit.components.models.user.UserPasswordActivationProviderNavigationStepInterface

class UserPasswordCreationComponent(navigationPresenterCreator: NavigationPresenterCreator, private val userPasswordViewController: UserPasswordCreationProviderComponentViewControllerCreatorInterface) : NavigationComponent(navigationPresenterCreator), UserPasswordActivationProviderInterface {

    override fun activate(): Promise<Unit, Exception, Unit> {
        val response = Promise<Unit, Exception, Unit>()
        async {
            // Navigation has to happen on the main thread
            ComponentKit.getMainExecutor().execute {
                val step = userPasswordViewController.addUsePasswordCreationProviderComponentViewController()
                val navigator = navigationPresenterCreator.presenter
                // The cast allows null, but a non-null result of another type throws
                // ClassCastException on the main thread.
                val newComponent  = navigator.present(step, true) as UserPasswordActivationProviderNavigationStepInterface?

                if (newComponent != null) {
                    // The step's value and error are copied unchanged into the response, and the
                    // callbacks run on this component's executor.
                    newComponent.activate()
                        .onValue({ response.returnValue(it) }, executor)
                        .onError({ response.returnError(it) }, executor)
                }
            }
        }
        return response
    }
}
