/*
 * Runs a device cache eviction as a deferred Performer step, then resolves the caller's promise
 * and starts a feature-flag load for the same device; every kind value takes the same path.
 */
package device.control;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okdevicekit.entities.Device;

public final class DeviceResponsePerformer implements Performer {
    public final int kind;
    public final DeviceVehicleComponent component;
    public final Device device;
    public final Promise response;

    @Override
    public final void perform() {
        // Kind 0 and every other value run identical steps, so kind has no effect on behaviour
        // here.
        switch (this.kind) {
            case 0:
                {
                    DeviceVehicleComponent owner = this.component;
                    Device target = this.device;
                    Promise promise = this.response;
                    // The eviction's result is awaited before the promise is touched, so whoever
                    // waits on the response is released only after the eviction finishes.
                    owner.getDeviceCacheWriteComponent().evictDevice(target).waitForResult();
                    promise.returnValue(null);
                    // This runs after the promise is resolved, so the caller does not wait for
                    // feature flags to load.
                    owner.getDeviceObserverNotifyingComponent().loadFeatureFlags(target);
                    return;
                }
            default:
                {
                    DeviceVehicleComponent owner = this.component;
                    Device target = this.device;
                    Promise promise = this.response;
                    owner.getDeviceCacheWriteComponent().evictDevice(target).waitForResult();
                    promise.returnValue(null);
                    owner.getDeviceObserverNotifyingComponent().loadFeatureFlags(target);
                    return;
                }
        }
    }

    public DeviceResponsePerformer(DeviceVehicleComponent deviceVehicleComponent, Device device, Promise promise, int kind) {
        this.kind = kind;
        this.component = deviceVehicleComponent;
        this.device = device;
        this.response = promise;
    }
}
