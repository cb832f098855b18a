package dk.brarono.okbilistkit.components.models.user.login

import dk.brarono.okbilistkit.components.models.user.UserEmailProviderNavigationStepInterface

/**
 * Builds the navigation step that asks for the email.
 */
interface UserEmailProviderComponentViewControllerCreatorInterface {
    fun userEmailProviderComponentViewController(): UserEmailProviderNavigationStepInterface
}
