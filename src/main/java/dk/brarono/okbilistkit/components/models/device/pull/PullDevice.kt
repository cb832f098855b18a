/*
 * Declares the call that sends a PullDeviceRequest and yields a RetroPromise of the
 * PullDeviceResponse.
 */
package dk.brarono.okbilistkit.components.models.device.pull

import dk.brarono.okbilistkit.network.RetroPromise
import dk.brarono.okdevicekit.components.pull.PullDeviceRequest
import dk.brarono.okdevicekit.components.pull.PullDeviceResponse

interface PullDevice {
    fun pullDevice(pullDeviceRequest: PullDeviceRequest): RetroPromise<PullDeviceResponse>
}
