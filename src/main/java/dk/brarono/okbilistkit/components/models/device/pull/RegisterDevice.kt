/*
 * Declares the single call that registers a new device: it takes a RegisterNewDeviceRequest and
 * returns a RetroPromise of the RegisterNewDeviceResponse.
 */
package dk.brarono.okbilistkit.components.models.device.pull

import dk.brarono.okbilistkit.network.RetroPromise
import dk.brarono.okdevicekit.components.registration.RegisterNewDeviceRequest
import dk.brarono.okdevicekit.components.registration.RegisterNewDeviceResponse

interface RegisterDevice {
    fun registerNewDevice(registerNewDeviceRequest: RegisterNewDeviceRequest): RetroPromise<RegisterNewDeviceResponse>
}
