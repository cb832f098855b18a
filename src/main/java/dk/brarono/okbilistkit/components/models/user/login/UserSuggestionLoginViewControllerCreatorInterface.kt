package dk.brarono.okbilistkit.components.models.user.login

/**
 * Builds the navigation step that suggests logging in.
 */
interface UserSuggestionLoginViewControllerCreatorInterface {
    fun addUserLoginSuggestionProviderComponentViewController(): UserLoginSuggestionProviderNavigationStepInterface
}
