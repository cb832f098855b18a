/*
 * Saves a device and reports success or failure through the returned promise.
 */
package app.device2

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Device

interface DeviceSaver {
    fun saveDevice(device: Device): Promise<Void, Exception, Unit>
}
