/*
 * Presents a validation-suggestion screen and reports the user's Boolean answer. On the main
 * executor it creates and presents the view controller and casts the result to a suggestion
 * navigation step. It then copies that step's value or error into a promise that the caller
 * receives before the screen appears.
 */
package dk.brarono.okbilistkit.components.models.user.validation

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.UserValidationSuggestionProviderInterface
import dk.brarono.okbilistkit.components.models.user.ValidationSuggestionProviderNavigationStepInterface

/**
 * @see UserValidationSuggestionProviderInterface
 */
class UserValidationSuggestionProvider(
        navigationPresenterCreator: NavigationPresenterCreator,
        private val userValidationSuggestionProviderViewControllerCreator: UserValidationSuggestionProviderViewControllerCreatorInterface
) : NavigationComponent(navigationPresenterCreator), UserValidationSuggestionProviderInterface {
    override fun suggestValidation(): Promise<Boolean, UserValidationError, Unit> {
        // If present returns null, the step is skipped and p is never resolved. A presented object
        // of another type makes the cast throw.
        val p = Promise<Boolean, UserValidationError, Unit>()
        ComponentKit.getMainExecutor().execute {
            val viewController = userValidationSuggestionProviderViewControllerCreator.createUserValidationSuggestionViewController()
            val suggestionStep = navigationPresenterCreator.presenter.present(viewController, true) as ValidationSuggestionProviderNavigationStepInterface?
            suggestionStep?.suggestValidation()?.onValue({
                p.returnValue(it)
            }, executor)?.onError({
                p.returnError(it)
            }, executor)
        }
        return p
    }

}
