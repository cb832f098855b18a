/*
 * Fetches a Device for the given string argument asynchronously, failing with DeviceError.
 */
package app.device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.Device

interface DevicePuller {
    fun pullDevice(device: String): Promise<Device, DeviceError, Unit>
}
