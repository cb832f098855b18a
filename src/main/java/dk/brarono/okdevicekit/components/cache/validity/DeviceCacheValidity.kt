/*
 * Singleton exceptions for a failed pull or an empty device cache.
 */
package dk.brarono.okdevicekit.components.cache.validity

sealed class DeviceCacheValidity: Exception() {

    object pullFailed: DeviceCacheValidity()

    object cacheEmpty: DeviceCacheValidity()
}
