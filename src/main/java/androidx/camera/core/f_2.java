/*
 * Resolves CallbackToFutureAdapter futures by passing the two stored objects and the completer to
 * a static method. Kind 0 goes to CameraX.c and kind 1 to CameraX.a. The image-capture constructor
 * fixes kind at 2, which goes to ImageCapture.k.
 */
package androidx.camera.core;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Attaches a completer to a CameraX or image capture future, selected by {@link #k}. */
public final class f_2 implements CallbackToFutureAdapter.Resolver {
    public final int k;
    public final Object l;
    public final Object m;

    /**
     * Callers must pass 0 or 1 here. Any other kind reaches the default branch, where the
     * ImageCapture cast throws ClassCastException on a CameraX.
     */
    public f_2(CameraX cameraX, Context context, int kind) {
        this.k = kind;
        this.l = cameraX;
        this.m = context;
    }

    /**
     * Kind is fixed at 2, so this instance always resolves through ImageCapture.k.
     */
    public f_2(ImageCapture imageCapture, ImageCapture.ImageCaptureRequest request) {
        this.k = 2;
        this.l = imageCapture;
        this.m = request;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int kind = this.k;
        Object first = this.l;
        Object second = this.m;
        switch (kind) {
            case 0:
                return CameraX.c((CameraX) first, (Context) second, completer);
            case 1:
                return CameraX.a((CameraX) first, (Context) second, completer);
            default:
                return ImageCapture.k((ImageCapture) first, (ImageCapture.ImageCaptureRequest) second, completer);
        }
    }
}
