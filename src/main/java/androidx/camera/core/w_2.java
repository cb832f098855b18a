/*
 * Chains the next asynchronous step after a Void-valued future. Depending on the constructor used,
 * apply() forwards the value with the stored pair to an ImageCapture or CameraX helper and returns
 * its WorldPoint.
 */
package androidx.camera.core;

import android.content.Context;

import androidx.camera.core.impl.utils.futures.AsyncFunction;

import futures.WorldPoint;

public final class w_2 implements AsyncFunction {
    /**
     * Holds an ImageCapture or a CameraX, paired with c, which holds the matching request or
     * Context; apply casts both according to a.
     */
    public final Object b;
    public final Object c;
    // Selects which call apply() makes.
    public final int a;

    public w_2(ImageCapture imageCapture,
                              ImageCapture.ImageCaptureRequest imageCaptureRequest) {
        this.a = 0;
        this.b = imageCapture;
        this.c = imageCaptureRequest;
    }

    public w_2(CameraX cameraX, Context context) {
        this.a = 1;
        this.b = cameraX;
        this.c = context;
    }

    @Override
    public final WorldPoint apply(Object value) {
        switch (this.a) {
            case 0:
                return ImageCapture.a((ImageCapture) this.b, (ImageCapture.ImageCaptureRequest) this.c, (Void) value);
            default:
                return CameraX.g((CameraX) this.b,
                        (Context) this.c,
                        (Void) value);
        }
    }
}
