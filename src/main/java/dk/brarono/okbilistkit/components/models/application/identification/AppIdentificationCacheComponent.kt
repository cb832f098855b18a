/*
 * Stores the app id in a keyed cache through a serializer, with an in-memory copy in front. A
 * write serializes the id and then persists it under the provider's key. A read tries memory first
 * and otherwise retrieves and deserializes. Clearing deletes the key. Each step waits on the
 * previous promise inside one async block, and the memory copy is set only after a successful
 * write or read.
 */
package dk.brarono.okbilistkit.components.models.application.identification

import app.device.AppIdCache
import app.device.AppIdCacheKeyProvider
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.AppIdentificationCacheError
import app.data.CacheComponentInterface
import app.data.LocationMessagesStore

public class AppIdentificationCacheComponent(
    private val cacheComponent: CacheComponentInterface,
    private val serializationComponent: LocationMessagesStore,
    private val appIdentificationCacheKeyProvider: AppIdCacheKeyProvider
) : Component(), AppIdCache {

    /**
     * Null means not known. It is cleared before a write or delete, so a failed one leaves later
     * reads going to the cache.
     */
    private var memoryCachedAppId: String? = null

    override fun persistAppid(appId: String): Promise<Unit, AppIdentificationCacheError, Unit> =
        async { _ ->
            memoryCachedAppId = null
            val data =
                serializationComponent.serialize(appId).waitForResult().value
                    ?: return@async error(AppIdentificationCacheError.persistanceError())

            cacheComponent.persist(data, appIdentificationCacheKeyProvider.appIdCacheKey()).waitForResult()
                .error?.let { return@async error(AppIdentificationCacheError.persistanceError()) }
            memoryCachedAppId = appId
            success(null)
        }

    override fun cachedAppId(): Promise<String, AppIdentificationCacheError, Unit> = async { _ ->
        memoryCachedAppId?.let { return@async success(it) }

        // A missing entry, a failed retrieval and a failed deserialize all end as cacheEmpty, not
        // as distinct errors.
        val data = cacheComponent.retrieveData(appIdentificationCacheKeyProvider.appIdCacheKey())
            .waitForResult()
            .value ?: return@async error(AppIdentificationCacheError.cacheEmpty())

        val appId = serializationComponent.deserialize(
            data,
            String::class.java
        ).waitForResult().value ?: return@async error(AppIdentificationCacheError.cacheEmpty())

        memoryCachedAppId = appId
        success(appId)
    }

    override fun clearCache(): Promise<Unit, AppIdentificationCacheError, Unit> = async { _ ->
        memoryCachedAppId = null
        val error = cacheComponent.deleteData(appIdentificationCacheKeyProvider.appIdCacheKey()).waitForResult().error
        if (error != null) {
            return@async error(AppIdentificationCacheError.deletionError())
        } else {
            return@async success(null)
        }
    }
}
