package app.device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError

/**
 * The two methods return different ids: the public id and the internal id.
 */
interface DeviceIdentityProvider {

    /**
     * Public id of the current device.
     */
    fun getDeviceId(): Promise<String, DeviceError, Unit>

    /**
     * Id of the current device.
     */
    fun deviceId(): Promise<String, DeviceError, Unit>

}
