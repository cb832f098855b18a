package dk.brarono.okbilistkit.components.models.user.store

import app.data.CacheComponentInterface
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import logging.Logger
import java.io.IOException

/**
 * Is a CacheComponentInterface-component responsible for retrieving our User from the cache.
 * */
internal class UserStoreCacheComponent(
    private val keychainCacheComponent: CacheComponentInterface,
    private val diskCacheComponent: CacheComponentInterface
) : Component(), CacheComponentInterface {

    /**
     * Writes and deletes go to the keychain cache, and also empty the disk cache so that a
     * disk entry cannot take precedence over them on a later read.
     */
    override fun deleteData(key: String): Promise<Boolean, IOException, Nothing?> {
        val promise = Promise<Boolean, IOException, Nothing?>()
        async {
            diskCacheComponent.deleteData(key).waitForResult()
            promise.returnResult(keychainCacheComponent.deleteData(key).waitForResult())
        }
        return promise
    }

    override fun persist(data: Data, key: String): Promise<Boolean, IOException, Nothing?> {
        val promise = Promise<Boolean, IOException, Nothing?>()
        async {
            val result = keychainCacheComponent.persist(data, key).waitForResult()
            if (result.error == null) {
                diskCacheComponent.deleteData(key).waitForResult()
            }
            promise.returnResult(result)
        }
        return promise
    }

    /**
     * A disk entry takes precedence over the keychain entry and is moved into the keychain on
     * first read.
     */
    override fun retrieveData(key: String): Promise<Data, IOException, Nothing?> {
        val promise = Promise<Data, IOException, Nothing?>()
        async {
            // Step 1 - Try to retrieve the user from the disk cache
            val oldData = diskCacheComponent.retrieveData(key).waitForResult().value
            if (oldData != null) {
                Logger.info("[UserStoreCacheComponent] [retrieveData] User store disk cache found")

                // Step 2 - If disk cache is found, we will move it to the keychain cache
                val success = keychainCacheComponent.persist(oldData, key).waitForResult().error == null
                // If the keychain persist fails, the disk copy is kept so the next read retries
                // the move. The disk data is still returned.
                if (success) {
                    // Step 3 - Only if the persist to the keychain cache is successful, we will delete the disk cache data
                    diskCacheComponent.deleteData(key).waitForResult()
                    Logger.debug("[UserStoreCacheComponent] [retrieveData] User store successfully saved to keychain cache and deleted from disk cache.")
                } else {
                    Logger.debug("[UserStoreCacheComponent] [retrieveData] User store failed to save to keychain cache.")
                }
                promise.returnValue(oldData)
            } else {
                // Step 1' - Fetch User from keychain cache
                Logger.debug("[UserStoreCacheComponent] [retrieveData] User store disk cache not found. Using keychain cache.")
                // The keychain value or error is passed through unchanged.
                promise.returnResult(keychainCacheComponent.retrieveData(key).waitForResult())
            }
        }

        return promise
    }
}
