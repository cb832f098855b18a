/*
 * Runnable that passes a CameraX and a completer to CameraX.h when kind is 0, and to CameraX.j for
 * any other kind.
 */
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Runs a CameraX task that completes the given completer. */
public final class h_2 implements Runnable {
    public final int k;
    public final CameraX l;
    public final CallbackToFutureAdapter.Completer m;

    /**
     * kind is not validated; only 0 is told apart from other values.
     */
    public h_2(CameraX cameraX, CallbackToFutureAdapter.Completer completer, int kind) {
        this.k = kind;
        this.l = cameraX;
        this.m = completer;
    }

    @Override
    public final void run() {
        switch (this.k) {
            case 0:
                CameraX.h(this.l, this.m);
                return;
            default:
                CameraX.j(this.l, this.m);
                return;
        }
    }
}
