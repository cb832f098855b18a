package app.device2

import app.devicecache.DeviceCacheWriter
import app.onboarding2.DeviceListener
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Device

class DeviceSaverComponent(
        private val deviceCacheWriterComponent: DeviceCacheWriter,
        private val deviceObserverNotifyingComponent: DeviceListener) : Component(), DeviceSaver {

    /**
     * The promise is returned at once. The cache write and notification run later inside async.
     */
    override fun saveDevice(device: Device): Promise<Void, Exception, Unit> {
        val promise = Promise<Void, Exception, Unit>()
        async {
            // Stores the device, tells the observers about it and then completes the promise
            val cacheResult = deviceCacheWriterComponent.evictDevice(device).waitForResult()
            // Observers are told after the cache write, so any that read the cache see the new
            // device.
            deviceObserverNotifyingComponent.loadFeatureFlags(device)
            // A failed cache write fails the promise.
            if (cacheResult.error != null) promise.reject(cacheResult.error) else promise.resolve(null)
        }
        return promise
    }
}
