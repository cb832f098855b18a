package device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.Device

/**
 * Loads devices; failures arrive as DeviceError through the promise instead of being thrown.
 */
interface DeviceFetcher {

    /**
     * Fetch the device with deviceId
     * @param deviceId id of the device to fetch
     * @param chain promise handed to the loading task
     **/
    fun loadDevice(deviceId: String, chain: Promise<Device, DeviceError, Unit>)

    /**
     * Fetch the current selected device
     */
    fun loadCurrentDevice(): Promise<Device, DeviceError, Unit>
}
