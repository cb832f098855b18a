package dk.brarono.okbilistkit.components.models.application.configuration.models.protocols

/**
 * The cache key under which the remote settings are kept.
 */
interface RemoteSettingsCacheKeyProviderProtocol {
    fun remoteSettingsCacheKey(): String
}
