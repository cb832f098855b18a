/*
 * Supplies the current device. A background job first asks the cache and, only when the cache
 * holds nothing, registers a new device through the pull worker. It then settles the returned
 * promise with whichever result it got.
 */
package app.device

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result.ResultType
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.Device
import app.device.DeviceCache
import app.device3.DeviceRegistrationComponentInterface

class DeviceProviderImpl(deviceCache: DeviceCache, devicePullWorker: DeviceRegistrationComponentInterface) : Component(), DeviceProvider {

    private val deviceCache = deviceCache
    private val devicePullWorker = devicePullWorker

    /**
     * Current device, from the cache or else pulled.
     */
    override fun getDevice(): Promise<Device, DeviceError, Unit> {
        val promise = Promise<Device, DeviceError, Unit>()
        async<Unit?, Exception, Unit> { _ ->
            val cachedDevice = deviceCache.device().waitForResult().value
            // A cached device ends the job here, so registration runs only when the cache has
            // none.
            if (cachedDevice != null) {
                promise.resolve(cachedDevice)
                return@async success(null)
            }
            val result = devicePullWorker.registerNewDevice().waitForResult()
            // The registration outcome maps one to one: a value resolves, an error rejects and a
            // cancellation cancels the promise.
            when (result.resultType) {
                ResultType.SUCCESS -> promise.resolve(result.value)
                ResultType.ERROR -> promise.reject(result.error)
                ResultType.CANCELLED -> promise.cancel()
            }
            return@async success(null)
        }
        return promise
    }

}
