/*
 * Carries the coop user service provider required by the permission configuration interface; being
 * a data class, instances compare equal by that provider.
 */
package dk.brarono.okbilistkit.components.pages.user.coop

import dk.brarono.okbilistkit.components.models.coop.CoopPermissionServiceProviderConfigurationProviderInterface
import dk.brarono.okbilistkit.components.models.coop.CoopUserServiceProviderInterface

data class CoopPermissionServiceProviderConfigurationProvider(
    override val coopUserServiceProvider: CoopUserServiceProviderInterface,
) : CoopPermissionServiceProviderConfigurationProviderInterface
