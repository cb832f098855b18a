/*
 * Completes a promise with a new IOException carrying no message or cause.
 */
package app.settings;

import dk.brarono.componentkit2.Promise;

import java.io.IOException;

public final class PromiseErrors {
    public static void returnIoError(Promise promise) {
        promise.returnError(new IOException());
    }
}
