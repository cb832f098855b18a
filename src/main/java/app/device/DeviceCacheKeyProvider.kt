/*
 * Supplies the string key used to cache a device.
 */
package app.device

interface DeviceCacheKeyProvider {
    fun deviceCacheKey(): String
}
