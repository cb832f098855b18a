/*
 * Registering a new device either resolves with the Device or fails with a DeviceError.
 */
package app.device3

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.Device

interface DeviceRegistrationComponentInterface {
	fun registerNewDevice(): Promise<Device, DeviceError, Unit>
}
