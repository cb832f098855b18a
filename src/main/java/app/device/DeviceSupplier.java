/*
 * Loads the current device through a newly created pull worker and, when a device arrives, passes
 * it to the observer component's loadFeatureFlags. Kind 0 only triggers that load and reports
 * success with a null value. Any other kind also returns the device's user, passes load errors
 * straight through and turns cancellation into a cancelled Result. Each call blocks until the load
 * finishes.
 */
package app.device;

import dk.brarono.componentkit2.Component;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.handleable.exception.HandleableException;
import dk.brarono.okdevicekit.DeviceError;
import dk.brarono.okdevicekit.entities.Device;
import dk.brarono.okdevicekit.entities.User;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceSupplier implements Component.Supplier {
    /**
     * 0 means load and report bare success, and any other value returns the user.
     */
    public final int kind;
    public final DeviceFacadeComponent owner;

    public DeviceSupplier(DeviceFacadeComponent deviceFacadeComponent, int kind) {
        this.kind = kind;
        this.owner = deviceFacadeComponent;
    }

    @Override // dk.brarono.componentkit2.Component.Supplier
    public final Result get(Promise promise) {
        Result result = null;
        DeviceFacadeComponent deviceFacadeComponent = this.owner;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(deviceFacadeComponent, "this$0");
                Device value2 = deviceFacadeComponent.getDependencies().getDevicePullWorkerComponentCreator().createComponent().loadCurrentDevice().waitForResult().getValue();
                if (value2 != null) {
                    deviceFacadeComponent.getDependencies().getDeviceObserverNotifyingComponent().loadFeatureFlags(value2);
                }
                // Success is reported even when the load failed, because a missing device only
                // skips the feature-flag step.
                return deviceFacadeComponent.success(null);
            default:
                Intrinsics.checkNotNullParameter(deviceFacadeComponent, "this$0");
                Result<Device, DeviceError> waitForResult = deviceFacadeComponent.getDependencies().getDevicePullWorkerComponentCreator().createComponent().loadCurrentDevice().waitForResult();
                Result.ResultType resultType = waitForResult.getResultType();
                int branch;
                if (resultType == null) {
                    branch = -1;
                } else {
                    // Shifts the ordinal up by one so that a null type, mapped to -1, matches no
                    // branch. Example: ordinal 0 gives branch 1, read as a loaded device; 1 gives
                    // 2, the error; 2 gives 3, cancelled.
                    branch = resultType.ordinal() + 1;
                }
                if (branch == 1) {
                    Device value = waitForResult.getValue();
                    Intrinsics.checkNotNullExpressionValue(value, "device");
                    // A null value throws in the check above. Feature flags are loaded before the
                    // user check, so they load even when the call then fails.
                    deviceFacadeComponent.getDependencies().getDeviceObserverNotifyingComponent().loadFeatureFlags(value);
                    User user = value.getUser();
                    if (user != null) {
                        result = deviceFacadeComponent.success(user);
                    } else {
                        HandleableException handleableException = new DeviceError.unknown();
                        // A device without a user yields DeviceError.unknown, marked handled
                        // before it is returned.
                        handleableException.setHandled(true);
                        result = deviceFacadeComponent.error(handleableException);
                    }
                } else if (branch == 2) {
                    result = deviceFacadeComponent.error(waitForResult.getError());
                } else if (branch == 3) {
                    result = Result.cancelled();
                }
                // A null or unmatched result type leaves result null, and null is returned.
                return result;
        }
    }
}
