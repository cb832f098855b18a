package dk.brarono.okbilistkit.components.models.user.login

import dk.brarono.okbilistkit.components.models.user.UserFirstLoginProviderNavigationStepInterface

/**
 * Builds the navigation step that asks for the credentials at a first login.
 */
interface UserFirstLoginProviderComponentViewControllerCreatorInterface {
    fun userFirstLoginProviderComponentViewController(): UserFirstLoginProviderNavigationStepInterface
}
