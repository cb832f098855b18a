/*
 * Shows a user-validation screen and passes its outcome back to callers. Both entry points work on
 * the main executor. Each builds a fresh view controller from the injected creator, presents it
 * and treats what present returns as a validation navigation step. setup only initialises that
 * step. validateUser hands the step the initialization result and copies the step's value or error
 * into a promise that the caller already holds.
 */
package dk.brarono.okbilistkit.components.models.user.validation

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.UserValidationProviderInterface
import dk.brarono.okbilistkit.components.models.user.ValidationProviderNavigationStepInterface
import dk.brarono.okbilistkit.entities.user.CreateInitializationValidationResult

class UserValidationProvider(
        navigationPresenterCreator: NavigationPresenterCreator,
        private val userValidationProviderViewControllerCreator: UserValidationProviderViewControllerCreatorInterface
) : NavigationComponent(navigationPresenterCreator), UserValidationProviderInterface {
    override fun setup() {
        ComponentKit.getMainExecutor().execute {
            val viewController = userValidationProviderViewControllerCreator.createUserValidationViewController()
            // The nullable cast gives null when present returns null, and setup is then skipped. A
            // non-null result of another type makes the cast throw.
            val validationStep = navigationPresenterCreator.presenter.present(viewController, true) as ValidationProviderNavigationStepInterface?
            validationStep?.setup()
        }
    }

    override fun validateUser(initializationResult: CreateInitializationValidationResult): Promise<Data, UserValidationError, Unit> {
        // Created before the UI work is queued so it can be returned at once. It settles only when
        // the presented step's promise yields a value or error, relayed on executor. If present
        // returns null, p is never resolved.
        val p = Promise<Data, UserValidationError, Unit>()
        ComponentKit.getMainExecutor().execute {
            val viewController = userValidationProviderViewControllerCreator.createUserValidationViewController()
            val validationStep = navigationPresenterCreator.presenter.present(viewController, true) as ValidationProviderNavigationStepInterface?

            validationStep?.validateUser(initializationResult)
                    ?.onValue({
                        p.returnValue(it)
                    }, executor)
                    ?.onError({
                        p.returnError(it)
                    }, executor)


        }
        return p
    }

}
