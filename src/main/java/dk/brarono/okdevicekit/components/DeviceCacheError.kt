/*
 * Distinguishes an empty device cache from failures to serialize or deserialize it.
 */
package dk.brarono.okdevicekit.components

sealed class DeviceCacheError: Exception() {

    class cacheEmpty: DeviceCacheError()

    class serializationError: DeviceCacheError()

    class deserializationError: DeviceCacheError()
}
