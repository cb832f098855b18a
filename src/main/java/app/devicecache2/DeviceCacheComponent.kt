/*
 * Supplies a freshly pulled Device. device() returns a promise at once, and refreshDevice, run
 * through async, reads the cached device id and loads the device with a worker from
 * DeviceComponentFactory. It then passes the device to evictDevice and settles the promise.
 * Failures are reported as DeviceCacheValidity values.
 */
package app.devicecache2

import app.devicecache.DeviceCacheAccessor
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.components.cache.validity.DeviceCacheValidity
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.Device
import device.DeviceComponentFactory

class DeviceCacheComponent(
    private val deviceCacheComponent: DeviceCacheAccessor,
    private val devicePullWorkerComponentCreator: DeviceComponentFactory,
    private val deviceCacheValidityUpdateCheckProvider: AppUpdateCheckProvider
) : Component(), DeviceProvider {

    /**
     * Set true after the first successful pull and never reset in this class.
     */
    var pulled = false

    override fun device(): Promise<Device, java.lang.Exception, DeviceCacheValidity> {
        val promise = Promise<Device, java.lang.Exception, DeviceCacheValidity>()
        // refreshDevice waits on each promise in turn, and running it through async lets device()
        // return before that.
        async { refreshDevice(promise) }
        return promise
    }

    // Pulls the device for the cached device id and hands it to the cache.
    // Fails with cacheEmpty when no id is cached and with pullFailed when the pull yields nothing.
    private fun refreshDevice(
        returnPromise: Promise<Device, java.lang.Exception, DeviceCacheValidity>
    ) {


        val deviceId = deviceCacheComponent.deviceId().waitForResult().value
        if (deviceId == null) {
            returnPromise.returnError(DeviceCacheValidity.cacheEmpty)
        } else {
            val promise = Promise<Device, DeviceError, Unit>()
            val component = devicePullWorkerComponentCreator.createComponent()
            component.loadDevice(deviceId, promise)
            // A pull that settles without a value counts as pullFailed. The caller receives the
            // device only after evictDevice has finished, and the result of evictDevice is
            // ignored.
            promise.waitForResult().value?.let {
                deviceCacheComponent.evictDevice(it).waitForResult()
                pulled = true
                returnPromise.returnValue(it)
            } ?: returnPromise.returnError(DeviceCacheValidity.pullFailed)
        }


    }
}
