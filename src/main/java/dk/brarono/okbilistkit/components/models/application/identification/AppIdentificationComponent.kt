package dk.brarono.okbilistkit.components.models.application.identification

import app.device.AppIdCache
import app.device.AppIdentityProvider
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.AppIdentificationCacheError
import java.util.UUID
import preferences.PreferenceStore

/**
 * Handles app identification.
 *
 * @property cacheComponent CacheComponent that will cache current app id.
 */
public class AppIdentificationComponent(private val cacheComponent: AppIdCache) :
    Component(), AppIdentityProvider {

    /**
     * Key in the old store. An id still found there takes priority over the new cache.
     */
    private val DISK_KEY = "AppIdentificationComponentAppID"

    override fun appId(): Promise<String, Exception, Void> {
        return async { _ ->
            // Check if app id is stored in old cache
            val oldCacheAppId = PreferenceStore.getString(DISK_KEY, null)
            // The old id is returned even if migration fails. Its old entry is removed only after
            // the new cache accepts it, so a failed migration is retried on the next call.
            if (oldCacheAppId != null) {
                // Persist app id in new cache
                val result = cacheComponent.persistAppid(oldCacheAppId).waitForResult()

                if(result.error == null) {
                    // Delete app id from old cache
                    PreferenceStore.remove(DISK_KEY)
                    sn.a_2.a("[DeviceKT] Migrated app id to new cache")
                } else {
                    sn.a_2.a("[DeviceKT] Failed to migrate app id to new cache")
                }

                // Return app id
                return@async success(oldCacheAppId)
            }

            // Check if app id is stored in new cache
            val newCacheAppId = cacheComponent.cachedAppId().waitForResult().value
            // Any failed read, not only an empty cache, leads to a new UUID being generated here.
            if (newCacheAppId != null) {
                return@async success(newCacheAppId)
            }

            // App id doesn't exist
            sn.a_2.a("[DeviceKT] Created new app id")

            // Create new app id
            val newAppId = UUID.randomUUID().toString()

            // Persist in cache
            val cacheError = cacheComponent.persistAppid(newAppId).waitForResult().error
            if (cacheError != null) {
                return@async error(cacheError)
            }

            return@async success(newAppId)
        }
    }

    override fun clearCache(): Promise<Unit, AppIdentificationCacheError, Unit> {
        return async { _ ->
            // Clears both the old and the new store, so the next appId() creates a new UUID. The
            // result is success whatever clearCache returns.
            PreferenceStore.remove(DISK_KEY)
            cacheComponent.clearCache().waitForResult()
            return@async success(null)
        }
    }

    /**
     * Set app id and persist it in cache.
     */
    public fun setAppId(appId: String): Promise<Void?, Exception, Void> = async { _ ->
        val persistError = cacheComponent.persistAppid(appId).waitForResult().error
        if (persistError != null) {
            return@async error(persistError)
        }
        success(null)
    }

    override fun uniqueIdentifier(): Promise<String, Exception, Void> {
        // Same value as appId(), including its migration and creation steps.
        return appId()
    }
}
