package dk.brarono.okbilistkit.components.models.user.login

import dk.brarono.okbilistkit.components.models.user.AlternativLoginFlowProviderNavigationStepInterface

/**
 * Builds the navigation step that asks which alternative login flow to take.
 */
interface AlternativeLoginFlowProviderComponentViewControllerCreatorInterface {
    fun addAlternativeLoginFlowProviderComponentViewController(): AlternativLoginFlowProviderNavigationStepInterface
}
