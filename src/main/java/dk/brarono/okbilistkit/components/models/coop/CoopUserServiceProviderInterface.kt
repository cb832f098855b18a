package dk.brarono.okbilistkit.components.models.coop

/**
 * The service that knows the coop user. Nothing is asked of it yet beyond being handed on.
 */
interface CoopUserServiceProviderInterface
