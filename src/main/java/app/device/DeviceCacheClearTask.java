package app.device;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import kotlin.jvm.internal.Intrinsics;

/**
 * Removes the stored device and the in-memory copy (moved out of
 * app.parking.cache.ComponentDispatcher, where it was the case of kind 23).
 */
public final class DeviceCacheClearTask implements Component.Supplier {
    public final DeviceCache target;

    public DeviceCacheClearTask(DeviceCache deviceCache) {
        this.target = deviceCache;
    }

    @Override
    public Result get(Promise promise) {
        DeviceCache deviceCache = this.target;
        Intrinsics.checkNotNullParameter(deviceCache, "this$0");
        // The stored device is deleted, and that call finishes, before the in-memory copy
        // is dropped. The delete's result is not inspected, so this case reports success
        // once the call returns.
        deviceCache.getDependencies().getSecureCacheComponent().deleteData(deviceCache.getDependencies().getDeviceCacheKeyProvider().deviceCacheKey()).waitForResult();
        deviceCache.setMemoryCachedDevice(null);
        return deviceCache.success(null);
    }
}
