package dk.brarono.okbilistkit.components.pages.user.sponsor

/**
 * A data holder that supplies the user service provider that BradaRaPermissionServiceProvider
 * delegates to.
 */
data class BradaRaPermissionServiceProviderConfigurationProvider(
    override val bradaRaUserServiceProvider: BradaRaUserServiceProviderInterface
) : BradaRaPermissionServiceProviderConfigurationProviderInterface
