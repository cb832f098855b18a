/*
 * Joins cache eviction and device reading with an asynchronous device id lookup.
 */
package app.devicecache

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.components.DeviceCacheError

interface DeviceCacheAccessor : DeviceCacheWriter, DeviceReader {

    fun deviceId(): Promise<String, DeviceCacheError, Unit>
}
