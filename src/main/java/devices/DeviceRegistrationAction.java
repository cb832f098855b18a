/*
 * Loads the current device synchronously through a freshly created pull worker and settles a
 * promise with the outcome. A failure becomes a payment-method error, and an invalid-device
 * failure also clears the device cache first. A success resolves the promise with no value and
 * then loads feature flags for the loaded device.
 */
package devices;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okdevicekit.DeviceError;
import dk.brarono.okdevicekit.entities.Device;
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError;

import app.support.AppUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceRegistrationAction implements Performer {

    // Selects which branch perform() runs; both fetch the device and report to the promise.
    final public int type;

    /**
     * Supplies the pull worker creator, the cache writer and the observer notifier used in
     * perform().
     */
    final public RegisteredDeviceManager registeredDeviceManager;

    /**
     * Settled exactly once per branch, by either returnValue or returnError.
     */
    final public Promise response;

    @Override
    public final void perform() {
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.registeredDeviceManager, "this$0");
                Intrinsics.checkNotNullParameter(this.response, "$response");
                // Blocks the calling thread until the load finishes, and a new worker component is
                // created on every call.
                final Result<Device, DeviceError> result = this.registeredDeviceManager.getDevicePullWorkerComponentCreator().createComponent().loadCurrentDevice().waitForResult();
                if (result.getError() != null) {
                    // Only an invalidDevice error clears the cache; other errors leave it as it
                    // is.
                    if (result.getError() instanceof DeviceError.invalidDevice) {
                        this.registeredDeviceManager.getDeviceCacheWriterComponent().clearCache();
                    }
                    Throwable error = result.getError();
                    Intrinsics.checkNotNullExpressionValue(error, "result.error");
                    // The error is cast to DeviceError and mapped to the caller-facing
                    // payment-method error.
                    this.response.returnError(AppUtilsKt.toRegisteredPaymentMethodError((DeviceError) error));
                } else if (result.getValue() != null) {
                    // The promise resolves before feature flags load, so the caller sees success
                    // without waiting on that step.
                    this.response.returnValue(null);
                    this.registeredDeviceManager.getDeviceObserverNotifyingComponent().loadFeatureFlags(result.getValue());
                } else {
                    // Reached when the result carries neither an error nor a value.
                    this.response.returnError(new RegisteredPaymentMethodError.unknown());
                }
                break;
            }
            // Any type other than 0 ends up here, running the same steps as case 0.
            default: {
                Intrinsics.checkNotNullParameter(this.registeredDeviceManager, "this$0");
                Intrinsics.checkNotNullParameter(this.response, "$response");
                final Result<Device, DeviceError> result = this.registeredDeviceManager.getDevicePullWorkerComponentCreator().createComponent().loadCurrentDevice().waitForResult();
                if (result.getError() != null) {
                    if (result.getError() instanceof DeviceError.invalidDevice) {
                        this.registeredDeviceManager.getDeviceCacheWriterComponent().clearCache();
                    }
                    Throwable error = result.getError();
                    Intrinsics.checkNotNullExpressionValue(error, "addResult.error");
                    this.response.returnError(AppUtilsKt.toRegisteredPaymentMethodError((DeviceError) error));
                } else if (result.getValue() != null) {
                    this.response.returnValue(null);
                    this.registeredDeviceManager.getDeviceObserverNotifyingComponent().loadFeatureFlags(result.getValue());
                } else {
                    this.response.returnError(new RegisteredPaymentMethodError.unknown());
                }
                break;
            }
        }
    }

    /**
     * type is not range-checked, so any value besides 0 takes the default branch.
     */
    public DeviceRegistrationAction(RegisteredDeviceManager registeredDeviceManager, Promise promise, int type) {
        this.type = type;
        this.registeredDeviceManager = registeredDeviceManager;
        this.response = promise;
    }
}
