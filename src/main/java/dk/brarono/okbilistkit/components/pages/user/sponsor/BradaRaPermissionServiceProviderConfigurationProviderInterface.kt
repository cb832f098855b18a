package dk.brarono.okbilistkit.components.pages.user.sponsor

/**
 * What BradaRaPermissionServiceProvider needs: the service that checks the user is logged in.
 */
interface BradaRaPermissionServiceProviderConfigurationProviderInterface {
    val bradaRaUserServiceProvider: BradaRaUserServiceProviderInterface
}
