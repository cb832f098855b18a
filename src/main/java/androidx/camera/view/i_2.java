/*
 * Takes a SurfaceRequest.Result and sends it either to a SurfaceRequestCallback or into a future's
 * completer, depending on which constructor set kind.
 */
package androidx.camera.view;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

public final class i_2 implements Consumer {
    public final int kind;
    public final Object target;

    public i_2(SurfaceViewImplementation.SurfaceRequestCallback callback) {
        this.kind = 0;
        this.target = callback;
    }

    public i_2(CallbackToFutureAdapter.Completer completer) {
        this.kind = 1;
        this.target = completer;
    }

    @Override
    public final void accept(Object value) {
        // Both branches cast value to SurfaceRequest.Result, so a different type throws
        // ClassCastException; kind 0 hands it with the callback to SurfaceRequestCallback.a, while
        // kind 1 completes the future with it.
        switch (kind) {
            case 0: {
                SurfaceRequest.Result result = (SurfaceRequest.Result) value;
                SurfaceViewImplementation.SurfaceRequestCallback.a((SurfaceViewImplementation.SurfaceRequestCallback) target, result);

                return;
            }
            default: {
                SurfaceRequest.Result result = (SurfaceRequest.Result) value;
                ((CallbackToFutureAdapter.Completer) target).set(result);

                return;
            }
        }
    }
}
