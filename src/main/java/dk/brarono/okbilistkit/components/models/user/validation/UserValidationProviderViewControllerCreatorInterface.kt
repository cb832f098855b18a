package dk.brarono.okbilistkit.components.models.user.validation

import dk.brarono.okbilistkit.components.models.user.ValidationProviderNavigationStepInterface

/**
 * Builds the navigation step that validates the user.
 */
interface UserValidationProviderViewControllerCreatorInterface {
    fun createUserValidationViewController(): ValidationProviderNavigationStepInterface
}
