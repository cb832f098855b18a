package dk.brarono.okbilistkit.components.models.coop

/**
 * What the coop permission check works with: the service that knows the coop user.
 */
interface CoopPermissionServiceProviderConfigurationProviderInterface {
    val coopUserServiceProvider: CoopUserServiceProviderInterface
}
