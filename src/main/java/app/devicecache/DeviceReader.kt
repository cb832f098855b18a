/*
 * Loads the cached device asynchronously, failing with a cache error when it cannot.
 */
package app.devicecache

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.components.DeviceCacheError
import dk.brarono.okdevicekit.entities.Device

interface DeviceReader {
    fun device(): Promise<Device, DeviceCacheError, Unit>
}
