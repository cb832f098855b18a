/*
 * Keeps one user's local settings in a memory field backed by a serialized cache entry, and moves
 * settings from an older cache key to the new one. Reads check memory first, then load and
 * deserialize the entry under the settings key and keep the result in memory. Writes serialize the
 * settings, set memory, then persist under that key. At construction a background task runs the
 * migration: it reads the legacy key, stores what it decodes through the normal write path, and
 * deletes the legacy entry only after that write succeeds. invalidate clears both memory and the
 * cached entry.
 */
package dk.brarono.okbilistkit.components.models.user.store.local_user_settings

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.store.UserStoreCacheKeyProviderInterface
import dk.brarono.okbilistkit.components.models.user.store.UserStoreLocalSettingsServiceProviderInterface
import dk.brarono.okbilistkit.entities.user.LocalUserSettings

import app.data.CacheComponentInterface
import app.data.LocationMessagesStore

import logging.Logger2

internal class UserStoreLocalSettingsServiceProviderComponent(
    private val userStoreCacheKeyProvider: UserStoreCacheKeyProviderInterface,
    private val userStoreLocalSettingsCacheKeyProvider: UserStoreLocalSettingsCacheKeyProviderInterface,
    private val serializationComponent: LocationMessagesStore,
    private val cacheComponent: CacheComponentInterface
) : Component(), UserStoreLocalSettingsServiceProviderInterface {

    /**
     * Null means not yet loaded or invalidated; localUserSettings then falls back to the cache and
     * refills this field on success.
     */
    private var memorySettings: LocalUserSettings? = null

    init {
        async {
            handleMigration()
        }
    }

    private fun handleMigration() {
        // Each missing step, whether no legacy entry or nothing deserialized, ends the migration
        // quietly and leaves the legacy entry where it is.
        val legacyDataEntity = cacheComponent
            .retrieveData(userStoreCacheKeyProvider.userStoreCacheKey())
            .waitForResult()
            .value

        legacyDataEntity ?: return

        val legacyData = serializationComponent
            .deserialize(
                legacyDataEntity,
                LocalUserSettings::class.java
            )
            .waitForResult()
            .value

        legacyData ?: return

        val storeLocalUserSettings = storeLocalUserSettings(settings = legacyData).waitForResult()
        // The legacy entry is deleted only when the new write reports no error, so after a failed
        // write the old data is still there for a later construction to migrate.
        if (storeLocalUserSettings.error == null) {
            Logger2.e("[UserStoreLocalSettingsServiceProviderComponent] [handleMigration] Migration successful")
            cacheComponent.deleteData(userStoreCacheKeyProvider.userStoreCacheKey()).waitForResult()
        }
    }

    /**
     * Memory is cleared before the delete, and the promise succeeds whatever the delete returns,
     * since its result is not checked.
     */
    override fun invalidate(): Promise<Unit, Exception, Unit> = async { _ ->
        memorySettings = null
        cacheComponent.deleteData(
            userStoreLocalSettingsCacheKeyProvider.userStoreLocalSettingsCacheKey()
        ).waitForResult()

        success(null)
    }

    /**
     * Ends in an error, not a null value, when the cache has no entry or it cannot be
     * deserialized; only a successful load fills memory.
     */
    override fun localUserSettings(): Promise<LocalUserSettings?, Exception, Unit> = async { _ ->
        val userSettings: LocalUserSettings? = memorySettings
        if (userSettings != null) {
            return@async success(userSettings)
        }

        val userStoreCacheEntity = cacheComponent
            .retrieveData(userStoreLocalSettingsCacheKeyProvider.userStoreLocalSettingsCacheKey())
            .waitForResult()
            .value

        userStoreCacheEntity ?: return@async error(Exception())

        val cachedUserSettings = serializationComponent
            .deserialize(
                userStoreCacheEntity,
                LocalUserSettings::class.java
            )
            .waitForResult()
            .value

        cachedUserSettings ?: return@async error(Exception())

        memorySettings = cachedUserSettings

        return@async success(cachedUserSettings)
    }

    /**
     * Fails if serialization yields nothing or the write fails.
     */
    override fun storeLocalUserSettings(settings: LocalUserSettings): Promise<Unit, Exception, Unit> = async { _ ->
        val serializedData = serializationComponent
            .serialize(settings)
            .waitForResult()
            .value

        serializedData ?: return@async error(Exception())
        // Memory is set before the write, so later reads return these settings whatever the
        // write's outcome.
        memorySettings = settings

        val persistResult = cacheComponent
            .persist(
                serializedData,
                userStoreLocalSettingsCacheKeyProvider.userStoreLocalSettingsCacheKey()
            )
            .waitForResult()

        if (persistResult.error != null) {
            return@async error(Exception())
        }

        success(null)
    }
}
