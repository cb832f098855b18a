package app.device;

import dk.brarono.cachekit.Data;
import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.okdevicekit.components.DeviceCacheError;
import dk.brarono.okdevicekit.entities.Device;
import logging.Logger2;

/**
 * Saves a device in the secure cache under the device cache key, then keeps it in memory (moved
 * out of app.tasks.CallbackTask, where it was the case of kind 21).
 */
public final class DeviceCacheWriteTask implements Component.Supplier {
    public final DeviceCache target;
    public final Device device;

    public DeviceCacheWriteTask(DeviceCache deviceCache, Device device) {
        this.target = deviceCache;
        this.device = device;
    }

    @Override
    public Result get(Promise promise) {
        DeviceCache deviceCache = this.target;
        Device device = this.device;
        Logger2.log("[DeviceKT]");
        // A null serialized value is treated as a serialization failure and is never
        // persisted.
        Data serialized = deviceCache.getDependencies().getDeviceSerializer().serialize(device).waitForResult().getValue();
        Result result;
        if (serialized == null) {
            Logger2.log("[DeviceKT] returning from unable to serialize");
            result = deviceCache.error(new DeviceCacheError.serializationError());
        } else if (deviceCache.getDependencies().getSecureCacheComponent().persist(serialized, deviceCache.getDependencies().getDeviceCacheKeyProvider().deviceCacheKey()).waitForResult().getError() != null) {
            Logger2.log("[DeviceKT] returning from unable to cache");
            result = deviceCache.error(new DeviceCacheError.serializationError());
        } else {
            // The in-memory device is replaced only after the write succeeded, so a failed
            // write leaves the previous device in place.
            deviceCache.setMemoryCachedDevice(device);
            result = deviceCache.success(null);
        }
        return result;
    }
}
