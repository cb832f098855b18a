/*
 * Asynchronous cache removal: evict one device or clear the whole cache, each able to fail with a
 * cache error.
 */
package app.devicecache

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.components.DeviceCacheError
import dk.brarono.okdevicekit.entities.Device

interface DeviceCacheWriter {
    fun evictDevice(device: Device): Promise<Unit, DeviceCacheError, Unit>

    fun clearCache(): Promise<Unit, DeviceCacheError, Unit>

}
