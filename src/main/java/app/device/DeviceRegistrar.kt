/*
 * Registers a new device and asynchronously returns the resulting Device or a DeviceError.
 */
package app.device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.Device

interface DeviceRegistrar {
    fun registerNewDevice(): Promise<Device, DeviceError, Unit>
}
