/*
 * Builds the navigation step that UserPasswordCreationComponent presents for creating a password.
 */
package dk.brarono.okbilistkit.components.models.user.create

import dk.brarono.okbilistkit.components.models.user.UserPasswordActivationProviderNavigationStepInterface

interface UserPasswordCreationProviderComponentViewControllerCreatorInterface {
    fun addUsePasswordCreationProviderComponentViewController() : UserPasswordActivationProviderNavigationStepInterface
}
