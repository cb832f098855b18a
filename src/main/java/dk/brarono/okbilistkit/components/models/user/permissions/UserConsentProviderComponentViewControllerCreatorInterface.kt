/*
 * Defines the factory contract for adding the consent step, whose single method returns the
 * created navigation step.
 */
package dk.brarono.okbilistkit.components.models.user.permissions

import dk.brarono.okbilistkit.components.models.user.UserConsentProviderNavigationStepInterface

interface UserConsentProviderComponentViewControllerCreatorInterface {

    fun addConsentProviderComponentViewController(): UserConsentProviderNavigationStepInterface
}
