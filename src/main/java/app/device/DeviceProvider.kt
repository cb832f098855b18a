package app.device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.Device

/**
 * Device provider component.
 */
interface DeviceProvider {

    /**
     * Current Device
     */
    fun getDevice(): Promise<Device, DeviceError, Unit>

}
