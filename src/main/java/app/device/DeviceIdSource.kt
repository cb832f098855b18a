/*
 * Serves as a source of the device id, returned asynchronously or DeviceError.
 */
package app.device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError

interface DeviceIdSource {
    fun deviceId(): Promise<String, DeviceError, Unit>
}
