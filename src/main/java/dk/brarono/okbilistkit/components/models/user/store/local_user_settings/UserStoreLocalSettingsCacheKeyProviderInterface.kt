package dk.brarono.okbilistkit.components.models.user.store.local_user_settings

/**
 * The cache key under which the user's local settings are kept.
 */
interface UserStoreLocalSettingsCacheKeyProviderInterface {
    fun userStoreLocalSettingsCacheKey(): String
}
