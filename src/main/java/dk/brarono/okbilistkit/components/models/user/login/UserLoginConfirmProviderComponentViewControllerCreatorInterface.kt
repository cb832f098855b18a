/*
 * Creates the confirmation step that UserLoginCreationComponent presents. If it returns null, that
 * component fails its promise.
 */
package dk.brarono.okbilistkit.components.models.user.login

import dk.brarono.okbilistkit.components.models.user.UserCreationConfirmedProviderNavigationStepInterface

interface UserLoginConfirmProviderComponentViewControllerCreatorInterface {
    fun addUserLoginConfirmProviderComponentViewController(): UserCreationConfirmedProviderNavigationStepInterface?
}
