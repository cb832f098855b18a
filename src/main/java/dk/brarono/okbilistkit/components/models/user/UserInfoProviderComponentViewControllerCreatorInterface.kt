package dk.brarono.okbilistkit.components.models.user

/**
 * Builds the navigation step that asks for the details of a new profile.
 */
interface UserInfoProviderComponentViewControllerCreatorInterface {
    fun userInfoProviderComponentViewController(): UserInfoProviderNavigationStepInterface
}
