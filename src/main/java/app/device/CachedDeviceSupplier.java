/*
 * Resolves a cached device, or only its id, for callers of a DeviceCache, with the kind given at
 * construction choosing which. Each lookup tries the device held in memory first, then the entry
 * stored under the current cache key, and last an older entry stored under a saved device id.
 * Every read blocks on waitForResult, so get runs its steps one after another on the calling
 * thread. Each outcome is wrapped by the owner's success or error helpers.
 */
package app.device;

import dk.brarono.cachekit.Data;
import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.okdevicekit.components.DeviceCacheError;
import dk.brarono.okdevicekit.entities.Device;
import dk.brarono.okdevicekit.entities.ShallowDevice;
import kotlin.jvm.internal.Intrinsics;
import sn.a_2;

public final class CachedDeviceSupplier implements Component.Supplier {
    /**
     * Selects the lookup: 0 yields a full Device, and any other value yields only the device's id
     * string.
     */
    public final int kind;
    /**
     * Cache whose memory slot, stored entries and dependencies both lookups read and write.
     */
    public final DeviceCache owner;

    public CachedDeviceSupplier(DeviceCache deviceCache, int kind) {
        this.kind = kind;
        this.owner = deviceCache;
    }

    @Override // dk.brarono.componentkit2.Component.Supplier
    public final Result get(Promise promise) {
        Result success;
        DeviceCache deviceCache = this.owner;
        switch (this.kind) {
            case 0:
                // Fails at once if the owner is null, before any cache is touched.
                Intrinsics.checkNotNullParameter(deviceCache, "this$0");
                Device device = deviceCache.getMemoryCachedDevice();
                // A device already in memory short-circuits every persistent lookup.
                if (device != null) {
                    success = deviceCache.success(device);
                } else {
                    a_2.a("[DeviceKT] checking cache for device");
                    Promise promise2 = new Promise();
                    Result<Device, DeviceCacheError> cachedResult = deviceCache.getCachedDevice(deviceCache.getDependencies().getDeviceCacheKeyProvider().deviceCacheKey()).waitForResult();
                    Intrinsics.checkNotNullExpressionValue(cachedResult, "cachedDeviceWithKey(key = dependencies.deviceCacheKeyProvider.deviceCacheKey()).waitForResult()");
                    // The keyed result is passed through a fresh Promise and read back, so the
                    // value and error checked below come from that Promise.
                    promise2.returnResult(cachedResult);
                    Result<Device, DeviceCacheError> result = promise2.waitForResult();
                    Device value = result.getValue();
                    if (value != null) {
                        // Only this path fills the memory slot, so the next call returns at the
                        // first check.
                        deviceCache.setMemoryCachedDevice(value);
                        a_2.a("[DeviceKT] returning cached device");
                        success = deviceCache.success(value);
                    } else {
                        DeviceCacheError error = result.getError();
                        if (error != null) {
                            // cacheEmpty and serializationError fall through to the old-cache
                            // lookup below, and so do a null error and any other error type.
                            if (error instanceof DeviceCacheError.cacheEmpty) {
                                a_2.a("[DeviceKT] continue cache empty");
                            } else if (error instanceof DeviceCacheError.serializationError) {
                                a_2.a("[DeviceKT] continue cache serialization error");
                            } else if (error instanceof DeviceCacheError.deserializationError) {
                                a_2.a("[DeviceKT] returning cache deserialization error");
                                // The break leaves the whole switch, so a deserialization failure
                                // is returned as it is and the old cache is never read.
                                success = deviceCache.error(error);
                                break;
                            }
                        }
                        // fall back to the old cache stored under the device id
                        Promise promise3 = new Promise();
                        String storedDeviceId = deviceCache.getCachedDeviceId().waitForResult().getValue();
                        if (storedDeviceId == null) {
                            // With no saved id there is nothing to look up, so the fallback
                            // reports cacheEmpty.
                            promise3.returnError(new DeviceCacheError.cacheEmpty());
                        } else {
                            promise3.returnResult(deviceCache.getCachedDevice(storedDeviceId).waitForResult());
                        }
                        Result<Device, DeviceCacheError> result2 = promise3.waitForResult();
                        Device value2 = result2.getValue();
                        if (value2 != null) {
                            a_2.a("[DeviceKT] [device] found device in old cache");
                            // The id-keyed entry is cleared only when evictDevice reports no
                            // error. In both outcomes the device found here is returned, and this
                            // path does not fill the memory slot.
                            if (deviceCache.evictDevice(value2).waitForResult().getError() == null) {
                                deviceCache.clearDeviceCachedWithDeviceIdKey().waitForResult();
                                a_2.a("[DeviceKT] [device] Migrated device to new cache");
                            } else {
                                a_2.a("[DeviceKT] [device] Failed to migrate device to new cache");
                            }
                            success = deviceCache.success(value2);
                        } else {
                            DeviceCacheError error2 = result2.getError();
                            // Only deserializationError survives this mapping, and every other
                            // outcome, a null error included, becomes a fresh cacheEmpty. Example:
                            // a serializationError from the old entry is returned as cacheEmpty.
                            if (error2 == null) {
                                success = deviceCache.error(new DeviceCacheError.cacheEmpty());
                            } else if (error2 instanceof DeviceCacheError.cacheEmpty) {
                                success = deviceCache.error(new DeviceCacheError.cacheEmpty());
                            } else if (error2 instanceof DeviceCacheError.serializationError) {
                                success = deviceCache.error(new DeviceCacheError.cacheEmpty());
                            } else if (error2 instanceof DeviceCacheError.deserializationError) {
                                success = deviceCache.error(error2);
                            } else {
                                success = deviceCache.error(new DeviceCacheError.cacheEmpty());
                            }
                        }
                    }
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(deviceCache, "this$0");
                // Id lookup: a device in memory answers with its id without reading storage.
                Device device2 = deviceCache.getMemoryCachedDevice();
                if (device2 != null) {
                    success = deviceCache.success(device2.getId());
                } else {
                    Promise promise4 = new Promise();
                    String deviceCacheKey2 = deviceCache.getDependencies().getDeviceCacheKeyProvider().deviceCacheKey();
                    Promise promise5 = new Promise();
                    // Reads the raw data stored under the current key and decodes it as a
                    // ShallowDevice rather than a full Device.
                    Data data = (Data) deviceCache.getDependencies().getSecureCacheComponent().retrieveData(deviceCacheKey2).waitForResult().getValue();
                    // No stored data gives cacheEmpty, and data that decodes to null gives
                    // deserializationError.
                    if (data == null) {
                        promise5.returnError(new DeviceCacheError.cacheEmpty());
                    } else {
                        ShallowDevice shallowDevice = deviceCache.getDependencies().getShallowDeviceCache().deserialize(data).waitForResult().getValue();
                        if (shallowDevice == null) {
                            promise5.returnError(new DeviceCacheError.deserializationError());
                        } else {
                            promise5.returnValue(shallowDevice);
                        }
                    }
                    Result shallowResult = promise5.waitForResult();
                    Intrinsics.checkNotNullExpressionValue(shallowResult, "cachedShallowDeviceWithKey(key = dependencies.deviceCacheKeyProvider.deviceCacheKey()).waitForResult()");
                    promise4.returnResult(shallowResult);
                    ShallowDevice value3 = (ShallowDevice) promise4.waitForResult().getValue();
                    if (value3 != null) {
                        success = deviceCache.success(value3.getId());
                    } else {
                        // Unlike the device lookup, any failure here, deserializationError
                        // included, falls back to the saved id, which is returned without loading
                        // the device it names.
                        String storedDeviceId = deviceCache.getCachedDeviceId().waitForResult().getValue();
                        if (storedDeviceId != null) {
                            success = deviceCache.success(storedDeviceId);
                        } else {
                            success = deviceCache.error(new DeviceCacheError.cacheEmpty());
                        }
                    }
                }
                break;
        }
        // Despite its name, success holds either a success or an error Result.
        return success;
    }
}
