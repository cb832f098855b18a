/*
 * Supplies a Result for a Promise by running one of three actions, each on a different kind of
 * target held in the shared Object field target, together with a boolean flag. Variants 0 and 1
 * delegate to static methods on MessagesApiComponent and WashConfirmStartComponent. The remaining
 * variant saves the current device with the flag through DeviceVehicleComponent and keeps its
 * device cache and observers in step with the outcome.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.okbilistkit.components.pages.find.station.popover.wash.WashConfirmStartComponent;
import dk.brarono.okdevicekit.DeviceError;
import dk.brarono.okdevicekit.entities.Device;
import dk.brarono.okdevicekit.entities.errors.VehicleError;

import device.control.DeviceVehicleComponent;
import kotlin.jvm.internal.Intrinsics;

public final class MessagesActionSupplier implements Component.Supplier {
    /**
     * Set by the constructor chosen: 0 for MessagesApiComponent, 1 for WashConfirmStartComponent,
     * 2 for DeviceVehicleComponent; get casts target according to it.
     */
    public final int variant;
    public final Object target;
    public final boolean flag;

    public MessagesActionSupplier(DeviceVehicleComponent target, boolean flag) {
        this.variant = 2;
        this.target = target;
        this.flag = flag;
    }

    public MessagesActionSupplier(WashConfirmStartComponent target, boolean flag) {
        this.variant = 1;
        this.target = target;
        this.flag = flag;
    }

    public MessagesActionSupplier(boolean flag, MessagesApiComponent target) {
        this.variant = 0;
        this.flag = flag;
        this.target = target;
    }

    @Override // dk.brarono.componentkit2.Component.Supplier
    public final Result get(Promise promise) {
        switch (this.variant) {
            case 0:
                return MessagesApiComponent.fetchMessages(this.flag, (MessagesApiComponent) this.target, promise);
            case 1:
                return WashConfirmStartComponent.runWashSecurityText((WashConfirmStartComponent) this.target, this.flag, promise);
            default:
                DeviceVehicleComponent deviceVehicleComponent = (DeviceVehicleComponent) this.target;
                boolean flag = this.flag;
                // Throws NullPointerException before any device work if the target is null.
                Intrinsics.checkNotNullParameter(deviceVehicleComponent, "this$0");
                // The device is fetched first because save needs it; a fetch error or a missing
                // device returns VehicleError.unknown without saving anything.
                Result<Device, DeviceError> waitForResult = deviceVehicleComponent.deviceProviderComponent.getDevice().waitForResult();
                if (waitForResult.getError() != null) {
                    return deviceVehicleComponent.error(new VehicleError.unknown());
                }
                Device value = waitForResult.getValue();
                if (value == null) {
                    return deviceVehicleComponent.error(new VehicleError.unknown());
                }
                Result<Device, DeviceError> waitForResult2 = deviceVehicleComponent.deviceUpdateRequestComponent.save(flag, value).waitForResult();
                if (waitForResult2.getError() != null) {
                    // Only an invalidDevice error also clears the device cache; every save error,
                    // of any kind, still returns VehicleError.unknown.
                    if (waitForResult2.getError() instanceof DeviceError.invalidDevice) {
                        deviceVehicleComponent.deviceCacheWriterComponent.clearCache();
                    }
                    return deviceVehicleComponent.error(new VehicleError.unknown());
                }
                Device value2 = waitForResult2.getValue();
                // Writing the cache before notifying means the cache already holds the saved
                // device when notifyDeviceChanged runs; a null saved value skips both steps and
                // still returns success(null).
                if (value2 != null) {
                    deviceVehicleComponent.deviceCacheWriterComponent.writeDevice(value2);
                    deviceVehicleComponent.deviceObserverNotifyingComponent.notifyDeviceChanged(value2);
                }
                return deviceVehicleComponent.success(null);
        }
    }
}
