package app.device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError

/**
 * Device Id Provider
 */
interface DeviceIdProvider2 {

    /**
     * Id of the current device.
     */
    fun deviceId(): Promise<String, DeviceError, Unit>

}
