/*
 * Declares the call that sends an UpdateDeviceRequest and returns a RetroPromise carrying the
 * UpdateDeviceResponse.
 */
package dk.brarono.okbilistkit.components.models.device.pull

import dk.brarono.okbilistkit.network.RetroPromise
import dk.brarono.okdevicekit.components.update.UpdateDeviceRequest
import dk.brarono.okdevicekit.components.update.UpdateDeviceResponse

interface UpdateDevice {
    fun updateDevice(updateDeviceRequest: UpdateDeviceRequest): RetroPromise<UpdateDeviceResponse>
}
