package dk.brarono.okbilistkit.components.models.user.create

import dk.brarono.okbilistkit.components.models.user.UserPasswordProviderNavigationStepInterface

/**
 * Builds the navigation step that asks for the password.
 */
interface UserPasswordProviderComponentViewControllerCreatorInterface {
    fun userPasswordProviderComponentViewController(): UserPasswordProviderNavigationStepInterface
}
