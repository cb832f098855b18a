/*
 * Fetches a device id string asynchronously, failing with DeviceError.
 */
package app.device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError

interface DeviceIdAsync {
    fun getDeviceId(): Promise<String, DeviceError, Unit>
}
