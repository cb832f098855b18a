/*
 * Finds the alternative login flow type for an email by pushing a navigation step and relaying
 * that step's answer. loginFlow returns its promise at once. Later, on the main executor, it
 * builds the step through the injected view-controller creator, pushes it onto the presenter,
 * casts the pushed result to AlternativeLoginFlowProviderInterface and forwards that provider's
 * value or error for the same email into the returned promise.
 */
package dk.brarono.okbilistkit.components.models.user.login


import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.AlternativLoginFlowProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.user.AlternativeLoginFlowProviderInterface
import dk.brarono.okbilistkit.components.models.user.login_type.AlternativLoginFlowTypes

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import app.promise.actions.PromiseFactory

class AlternativeLoginFlowProviderComponent(navigationPresenterCreator: NavigationPresenterCreator, private val alternativeLoginFlowProviderComponentViewController: AlternativeLoginFlowProviderComponentViewControllerCreatorInterface) : NavigationComponent(navigationPresenterCreator), AlternativeLoginFlowProviderInterface {
    override fun loginFlow(email: String): Promise<AlternativLoginFlowTypes, Exception, Unit> {
        val promise: Promise<AlternativLoginFlowTypes, Exception, Unit> = PromiseFactory.requestPromise(email, "email")
        async {
            ComponentKit.getMainExecutor().execute {
                val navigationStep = alternativeLoginFlowProviderComponentViewController.addAlternativeLoginFlowProviderComponentViewController()
                // The cast is nullable, so if the pushed result is not a provider, no loginFlow
                // call is made and no value or error reaches the returned promise.
                val loginFlowProvider = (navigationPresenterCreator.presenter.push<AlternativLoginFlowProviderNavigationStepInterface>(navigationStep, true)) as AlternativeLoginFlowProviderInterface?
                loginFlowProvider?.loginFlow(email)?.onValue({ types ->
                    promise.returnValue(types)
                }, executor)
                    ?.onError({ error ->
                        promise.returnError(error)
                    }, executor)
            }
        }
        return promise
    }
}
