package dk.brarono.okbilistkit.components.models.user.validation

import dk.brarono.okbilistkit.components.models.user.ValidationSuggestionProviderNavigationStepInterface

/**
 * Builds the navigation step that suggests validating the user.
 */
interface UserValidationSuggestionProviderViewControllerCreatorInterface {
    fun createUserValidationSuggestionViewController(): ValidationSuggestionProviderNavigationStepInterface
}
