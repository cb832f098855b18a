/*
 * Shows a login-suggestion screen and turns the user's choice into a promised LoginDecision.
 * showLoginSuggestion starts a background task, which posts to the main executor. There, the view
 * controller creator builds a navigation step and the presenter shows it. The step's suggestLogin
 * value or error is then passed to the promise on the component's executor.
 */
package dk.brarono.okbilistkit.components.models.user.login

import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface

class SuggestLoginProviderComponent
(private val userSuggestionLoginViewControllerCreator: UserSuggestionLoginViewControllerCreatorInterface)

    : Component(), SuggestLoginUserServiceProviderInterface {

    // userCoordinatorStatus is accepted but not read; only the presenter creator is forwarded.
    override fun showLoginSuggestion(navigationPresenterCreator: NavigationPresenterCreator,
                                     userCoordinatorStatus: UserCoordinatorStatusComponentInterface): Promise<LoginDecision, Exception, Unit> {


        val promise = Promise<LoginDecision, Exception, Unit>()

        async({
            runOnMainExecutor(this,
                    navigationPresenterCreator,
                    promise)
        })

        return promise
    }


    companion object {

        private fun runOnMainExecutor(component: SuggestLoginProviderComponent,
                                      navigationPresenterCreator: NavigationPresenterCreator,
                                      promise: Promise<LoginDecision, Exception, Unit>) {

            // Building and presenting the navigation step happen on the main executor, not on the
            // background task that async started.
            ComponentKit.getMainExecutor().execute {
                showLoginSuggestionSheet(component, navigationPresenterCreator, promise)
            }
        }

        private fun showLoginSuggestionSheet(component: SuggestLoginProviderComponent,
                                             navigationPresenterCreator: NavigationPresenterCreator,
                                             promise: Promise<LoginDecision, Exception, Unit>) {
            // A new navigation step is built for every call.
            val navigationStep = component.userSuggestionLoginViewControllerCreator.addUserLoginSuggestionProviderComponentViewController()

            // The "as T?" cast lets a null result through, but a non-null result of any other type
            // throws ClassCastException.
            val loginSuggestion = navigationPresenterCreator.presenter.present(navigationStep, true) as UserLoginSuggestionProviderNavigationStepInterface?

            loginSuggestion?.suggestLogin()?.onValue({ loginDecision ->
                resolveLoginDecision(promise, loginDecision)
            }, component.executor)?.onError({ exception ->
                rejectLoginDecision(promise, exception)
            }, component.executor)
        }

        /**
         * Resolves the outer promise with the decision taken from the suggestion step.
         */
        private fun resolveLoginDecision(promise: Promise<LoginDecision, Exception, Unit>,
                                         loginDecision: LoginDecision) {

            promise.returnValue(loginDecision)
        }

        /**
         * Rejects the outer promise with the suggestion step's exception unchanged.
         */
        private fun rejectLoginDecision(promise: Promise<LoginDecision, Exception, Unit>,
                                        exception: Exception) {

            promise.returnError(exception)
        }
    }

}
