/*
 * Registers this installation as a new device using the app id from the identity provider,
 * returning a promise that is completed from a background async block. Calls are timed so that a
 * registration within ten seconds of the previous one suppresses network error display through the
 * service factory. API errors are mapped to DeviceError cases, with isHandled carried over from
 * the source error.
 */
package dk.brarono.okbilistkit.components.models.device.pull

import app.device.DeviceRegistrar
import app.device.AppIdentityProvider
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okbilistkit.network.ServiceFactory
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.DeviceRegistrationError
import dk.brarono.okdevicekit.components.registration.RegisterNewDeviceRequest
import dk.brarono.okdevicekit.entities.Device
import logging.Logger2
import torsaria.HTTP.APIDictionaryComponentInterface
import java.util.Date

class DeviceRegistrationRequestComponent(private val serviceFactory: ServiceFactory, private val appIdentificationComponent: AppIdentityProvider) : ApiComponent(), DeviceRegistrar {
    /**
     * Created once at construction with both flags set to true, and reused by every registration.
     */
    private var apiComponent: OkWrapper = serviceFactory.defaultKotlinxService.create(true, true)
    /**
     * Epoch milliseconds of the previous registration attempt; zero means no attempt has been made
     * yet.
     */
    private var lastPull: Long = 0
    private val TEN_SECONDS_IN_MILLIS = 10 * 1000L

    override fun registerNewDevice(): Promise<Device, DeviceError, Unit> {
        val promise = Promise<Device, DeviceError, Unit>()

        async {
            val value = appIdentificationComponent.appId().waitForResult().value
            // Without an app id, no request is sent, lastPull stays unchanged, and the promise
            // fails as unknown.
            if (value == null) {
                promise.returnError(DeviceError.unknown())
                return@async
            }
            val date = Date()
            // Hide network errors when registrations follow each other within ten seconds
            if (lastPull.toInt() != 0 && date.time - lastPull <= TEN_SECONDS_IN_MILLIS) {
                serviceFactory.setBlockShowingNetworkErrors(true)
            } else {
                serviceFactory.setBlockShowingNetworkErrors(false)
            }
            lastPull = date.time
            val deviceRequest = RegisterNewDeviceRequest(value)
            val result = request(apiComponent.registerNewDevice(deviceRequest))
            val error = result.error
            Logger2.log("[DeviceKT] $error")
            if (error != null) {
                if (error is APIDictionaryComponentInterface.APIDictionaryComponentError.definedApiError) {
                    // Code 10024 maps to invalidDevice and 10036 to an appIdAlreadyUsed
                    // registration error, while any other code becomes unknown.
                    when (error.code) {
                        10024 -> {
                            val e = DeviceError.invalidDevice(error.code)
                            e.isHandled = error.isHandled
                            promise.returnError(e)
                        }
                        10036 -> {
                            val e = DeviceError.registrationError(DeviceRegistrationError.appIdAlreadyUsed(error.code))
                            e.isHandled = error.isHandled
                            promise.returnError(e)
                        }
                        else -> {
                            val e = DeviceError.unknown()
                            e.isHandled = error.isHandled
                            promise.returnError(e)
                        }
                    }
                } else {
                    val e = DeviceError.unknown()
                    e.isHandled = error.isHandled
                    promise.returnError(e)
                }
                return@async
            }
            val response = result.value
            // A response without an error but with no value is still rejected as unknown.
            if (response == null) {
                promise.returnError(DeviceError.unknown())
                return@async
            }
            promise.returnValue(response.device)
        }

        return promise
    }
}
