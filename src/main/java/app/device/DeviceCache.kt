/*
 * Caches a Device in a secure cache component, keyed by a device id that is itself stored in
 * preferences under a key derived from the user's unique identifier. Reads resolve the unique id,
 * then the device id, then the serialized data, then the deserialized Device, each step blocking
 * with waitForResult. device(), deviceId(), evictDevice() and clearCache() hand their work to
 * separate supplier tasks run through async, while cachedDeviceId,
 * clearDeviceCachedWithDeviceIdKey and getCachedDevice run inline and return promises that are
 * already completed. Any failure is reported as DeviceCacheError.
 */
package app.device

import app.devicecache.DeviceCacheAccessor
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.components.DeviceCacheError
import dk.brarono.okdevicekit.entities.Device
import logging.Logger2
import preferences.PreferenceStore

/**
 * Cache wrapper for [Device].
 */
class DeviceCache(val dependencies: DeviceCacheDependencies)
    : Component(), DeviceCacheAccessor {
    /**
     * Public and mutable, so any holder of this cache can read or replace it; it starts as null.
     */
    var memoryCachedDevice: Device? = null

    init {
        // Starts a CachedDeviceIdReader task as soon as the cache is built; its promise is not
        // kept, so construction does not wait for it.
        async(CachedDeviceIdReader(this))
    }

    /**
     * Returns a [Device] object from the cache.
     */
    override fun device(): Promise<Device, DeviceCacheError, Unit> {
        // Shares CachedDeviceSupplier with deviceId(); the two differ only in the second argument,
        // 0 here and 1 there, and the cast fixes the promise to a Device result.
        val returnValue: Promise<Device, DeviceCacheError, Unit> = async(CachedDeviceSupplier(this, 0) as Component.Supplier<Device, DeviceCacheError, Unit>)
        return returnValue
    }

    /**
     * Save the [Device] object to the cache.
     */
    override fun evictDevice(device: Device): Promise<Unit, DeviceCacheError, Unit> {
        // Runs the write in a DeviceCacheWriteTask for the given device; success carries no value.
        val returnValue: Promise<Unit, DeviceCacheError, Unit> = async(DeviceCacheWriteTask(this, device) as Component.Supplier<Unit, DeviceCacheError, Unit>)
        return returnValue
    }

    /**
     * Get the device id stored in the user preferences for the current unique identifier.
     */
    val cachedDeviceId: Promise<String, DeviceCacheError, Unit>
        get() {
            // The promise is completed before this getter returns, so a caller's waitForResult
            // returns at once.
            val returnValue: Promise<String, DeviceCacheError, Unit> = Promise()

            // Blocks until the unique identifier is known; a failed lookup leaves value null and
            // yields cacheEmpty, the same error as a missing preference, so callers cannot tell
            // the two apart.
            val uniqueUserId = dependencies.uniqueIdentifierProvider.uniqueIdentifier().waitForResult().value
            if (uniqueUserId == null) {
                returnValue.returnError(DeviceCacheError.cacheEmpty())
                return returnValue
            }

            // The preference key appends the unique id, so a user id of u1 reads
            // deviceIdCacheKey-u1 and each identifier has its own stored device id.
            val deviceId = PreferenceStore.getString("deviceIdCacheKey-" + uniqueUserId, null)

            if (deviceId != null) {
                returnValue.returnValue(deviceId)
            } else {
                returnValue.returnError(DeviceCacheError.cacheEmpty())
            }

            return returnValue
        }

    override fun deviceId(): Promise<String, DeviceCacheError, Unit> {
        // Same supplier as device(), with 1 as the second argument and a String result.
        val returnValue: Promise<String, DeviceCacheError, Unit> = async(CachedDeviceSupplier(this, 1) as Component.Supplier<String, DeviceCacheError, Unit>)
        return returnValue
    }

    override fun clearCache(): Promise<Unit, DeviceCacheError, Unit> {
        // Delegates the whole clear to a DeviceCacheClearTask run through async.
        return async(DeviceCacheClearTask(this) as Component.Supplier<Unit, DeviceCacheError, Unit>)
    }

    /**
     * Remove the device stored under the cached device id from the secure cache, and the device id
     * from the user preferences.
     */
    fun clearDeviceCachedWithDeviceIdKey(): Promise<Unit, DeviceCacheError, Unit> {
        // Order matters: the device id must be read from preferences before that preference is
        // removed, because it is the key of the secure cache entry to delete.
        val returnValue: Promise<Unit, DeviceCacheError, Unit> = Promise()

        // Remove device from secure cache
        val deviceCachedWithDeviceIdKey = cachedDeviceId.waitForResult().value
        // With no cached device id there is nothing to delete, so nothing is touched and
        // cacheEmpty is returned.
        if (deviceCachedWithDeviceIdKey == null) {
            returnValue.returnError(DeviceCacheError.cacheEmpty())
            return returnValue
        }
        // Waits for the delete to finish but does not inspect its result before moving on.
        dependencies.secureCacheComponent.deleteData(deviceCachedWithDeviceIdKey).waitForResult()

        // Remove device key in preference store
        val clearKeyPromise: Promise<Unit, DeviceCacheError, Unit> = Promise()
        // The unique identifier is fetched again here, independently of the lookup done inside
        // cachedDeviceId.
        val uniqueUserId = dependencies.uniqueIdentifierProvider.uniqueIdentifier().waitForResult().value
        if (uniqueUserId == null) {
            clearKeyPromise.returnError(DeviceCacheError.cacheEmpty())
        } else {
            PreferenceStore.remove("deviceIdCacheKey-" + uniqueUserId)
            Logger2.debug("[DeviceKT] [clearCachedDeviceKey] cleared device id from user preferences")
            clearKeyPromise.returnValue(null)
        }
        // Waiting on clearKeyPromise does not change the outcome; returnValue below is completed
        // with success whichever branch ran.
        clearKeyPromise.waitForResult()

        Logger2.debug("[DeviceKT] [clearDeviceCachedWithDeviceIdKey] cleared old device cache")
        returnValue.returnValue(null)
        return returnValue
    }

    /**
     * Blocking lookup that uses deviceId directly as the secure cache key and returns an already
     * completed promise.
     */
    fun getCachedDevice(deviceId: String): Promise<Device, DeviceCacheError, Unit> {
        val returnValue: Promise<Device, DeviceCacheError, Unit> = Promise()

        // Check secure cache
        val cachedData = dependencies.secureCacheComponent.retrieveData(deviceId).waitForResult().value
        // Missing data and undecodable data get different errors, cacheEmpty here and
        // deserializationError below, so callers can tell an absent entry from a corrupt one.
        if (cachedData == null) {
            Logger2.debug("[DeviceKT] returning from empty secureCacheComponent")
            returnValue.returnError(DeviceCacheError.cacheEmpty())
            return returnValue
        }

        // The deserializer works asynchronously too; a null value after waiting is treated as a
        // failed decode.
        val device = dependencies.deviceSerializer.deserialize(cachedData).waitForResult().value
        if (device == null) {
            Logger2.debug("[DeviceKT] returning from unable to deserialize")
            returnValue.returnError(DeviceCacheError.deserializationError())
            return returnValue
        }

        returnValue.returnValue(device)

        return returnValue
    }
}
