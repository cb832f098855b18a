/*
 * Plays one of two roles, chosen by constructor. Built with a CameraX, it is a
 * CallbackToFutureAdapter resolver: kind 0 goes to CameraX.k and any other kind to CameraX.l.
 * Built with an ImageCapture, it has kind 2 and is the captor that starts captures through
 * ImageCapture.m.
 */
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import g7.a_2;

/** Attaches CameraX completers or starts an image capture, depending on {@link #k}. */
public final class g_2 implements CallbackToFutureAdapter.Resolver, ImageCapture.ImageCaptureRequestProcessor.ImageCaptor {
    public final int k;
    public final Object l;

    public g_2(CameraX cameraX, int kind) {
        this.k = kind;
        this.l = cameraX;
    }

    public g_2(ImageCapture imageCapture) {
        this.k = 2;
        this.l = imageCapture;
    }

    /**
     * Works only on CameraX instances. On the ImageCapture instance, kind 2 falls to the default
     * branch and the CameraX cast throws.
     */
    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.k) {
            case 0:
                return CameraX.k((CameraX) this.l, completer);
            default:
                return CameraX.l((CameraX) this.l, completer);
        }
    }

    /**
     * Works only on the ImageCapture instance; it returns whatever ImageCapture.m yields for the
     * request.
     */
    @Override
    public final a_2 capture(ImageCapture.ImageCaptureRequest imageCaptureRequest) {
        return ImageCapture.m((ImageCapture) this.l, imageCaptureRequest);
    }
}
