/*
 * Fetches a device by id from the API and turns the outcome into a promise typed with DeviceError.
 * The request runs inside async and the promise is returned at once, so callers receive the device
 * or the error later.
 */
package dk.brarono.okbilistkit.components.models.device.pull

import app.device.DevicePuller
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.components.pull.PullDeviceRequest
import dk.brarono.okdevicekit.entities.Device
import logging.Logger2
import torsaria.HTTP.APIDictionaryComponentInterface

class DevicePullRequestComponent(private val apiComponent: OkWrapper) : ApiComponent(), DevicePuller {
    override fun pullDevice(id: String): Promise<Device, DeviceError, Unit> {
        val promise = Promise<Device, DeviceError, Unit>()
        async {
            val deviceRequest = PullDeviceRequest(id)
            // The result's error is checked before its value, and the first failure found ends the
            // block after rejecting the promise once.
            val result = request(apiComponent.pullDevice(deviceRequest))
            val error = result.error
            Logger2.log("[DeviceKotlinX] $error")
            if (error != null) {
                // Defined API errors keep their numeric code: 10024 becomes invalidDevice and any
                // other code becomes definedApiError. Non-API errors become unknown, with
                // isHandled copied over.
                if (error is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError) {
                    if (error.code == 10024) {
                        promise.returnError(DeviceError.invalidDevice(error.code))
                    } else {
                        promise.returnError(DeviceError.definedApiError(error.code))
                    }
                } else {
                    val e = DeviceError.unknown()
                    e.isHandled = error.isHandled
                    promise.returnError(e)
                }
                return@async
            }
            val device = result.value?.device
            // A response without an error but with no device is still rejected as unknown.
            if (device == null) {
                promise.returnError(DeviceError.unknown())
                return@async
            }
            promise.returnValue(device)
        }
        return promise
    }
}
