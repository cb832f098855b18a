/*
 * Fails the given promise with a new DeviceError.unknown instead of a result.
 */
package app.callbacks2;

import dk.brarono.componentkit2.Promise;
import dk.brarono.okdevicekit.DeviceError;

public final class PromiseErrors {
    public static void failWithUnknownError(Promise promise) {
        promise.returnError(new DeviceError.unknown());
    }
}
