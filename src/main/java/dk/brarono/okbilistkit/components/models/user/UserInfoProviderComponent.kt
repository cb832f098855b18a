package dk.brarono.okbilistkit.components.models.user

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise

/**
 * Shows the new-profile step (name, email, password twice) and resolves with what the user typed.
 * Only the two passwords are compared here; the other checks are left to the caller
 * (CreateUserComponent), which sends its findings back through UserInfo.onValidationError.
 */
class UserInfoProviderComponent(
    navigationPresenterCreator: NavigationPresenterCreator,
    private val userInfoProviderViewController: UserInfoProviderComponentViewControllerCreatorInterface
) : NavigationComponent(navigationPresenterCreator), UserInfoProviderInterface {

    override fun userInfo(currentEmail: String): Promise<UserInfoProviderInterface.UserInfo, Exception, Unit> {
        val response = Promise<UserInfoProviderInterface.UserInfo, Exception, Unit>()
        async {
            // Navigation has to happen on the main thread.
            ComponentKit.getMainExecutor().execute {
                val step = userInfoProviderViewController.userInfoProviderComponentViewController()
                // The step already shown under the same identifier is asked again, so a second
                // round (after validation errors) reuses the screen the user is on.
                val shown = navigationPresenterCreator.presenter.present(step, true) as UserInfoProviderNavigationStepInterface?
                if (shown != null) {
                    ask(shown, currentEmail, response)
                }
            }
        }
        return response
    }

    /**
     * Two passwords that differ are not handed on: the step is told (wrongPasswords, on the main
     * thread) and asked again, until they match or the user leaves the step (its error).
     */
    private fun ask(
        step: UserInfoProviderNavigationStepInterface,
        currentEmail: String,
        response: Promise<UserInfoProviderInterface.UserInfo, Exception, Unit>
    ) {
        step.userInfo(currentEmail)
            .onValue({ info ->
                if (info.password == info.confirmedPassword) {
                    response.returnValue(info)
                } else {
                    ComponentKit.getMainExecutor().execute {
                        step.wrongPasswords()
                        ask(step, currentEmail, response)
                    }
                }
            }, executor)
            .onError({ response.returnError(it) }, executor)
    }
}
