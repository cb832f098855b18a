package dk.brarono.okbilistkit.components.models.user.address

import dk.brarono.okbilistkit.components.models.user.UserAddressProviderNavigationStepInterface

/**
 * Builds the navigation step that asks for the address.
 */
interface UserAddressProviderComponentViewControllerCreatorInterface {
    fun addAddressProviderComponentViewController(): UserAddressProviderNavigationStepInterface
}
