/*
 * Defers an error report: the constructor stores a target in l, the error code in m, the message
 * in n and the cause in o. When run() is called, it passes all four to a static method a on the
 * target's class.
 */
package androidx.camera.core;

/** Passes a capture or recording error on to the request or listener held in {@link #l}. */
public final class b0_2 implements Runnable {
    /**
     * Set only by the constructor, and never changed: 0 for an image capture request, 1 for a
     * video saved-listener wrapper.
     */
    public final int k;
    public final Object l;
    public final int m;
    public final String n;
    public final Throwable o;

    public b0_2(ImageCapture.ImageCaptureRequest request, int errorCode, String message, Throwable cause) {
        this.k = 0;
        this.l = request;
        this.m = errorCode;
        this.n = message;
        this.o = cause;
    }

    public b0_2(VideoCapture.VideoSavedListenerWrapper listenerWrapper, int errorCode, String message, Throwable cause) {
        this.k = 1;
        this.l = listenerWrapper;
        this.m = errorCode;
        this.n = message;
        this.o = cause;
    }

    @Override
    public final void run() {
        // The cast in each branch matches the constructor that set k, because k and l are final
        // and are always set together.
        switch (this.k) {
            case 0:
                ImageCapture.ImageCaptureRequest.a((ImageCapture.ImageCaptureRequest) this.l, this.m, this.n, this.o);
                return;
            // Tag 1 reaches this branch through default.
            default:
                VideoCapture.VideoSavedListenerWrapper.a((VideoCapture.VideoSavedListenerWrapper) this.l, this.m, this.n, this.o);
                return;
        }
    }
}
