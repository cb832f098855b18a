/*
 * Carries a listener and a transformation info until run() is called. It then passes both to
 * SurfaceRequest.c when kind is 0, and to SurfaceRequest.d for any other kind.
 */
package androidx.camera.core;

/** Delivers transformation info to a listener. */
public final class f0_2 implements Runnable {
    public final int k;
    public final SurfaceRequest.TransformationInfoListener l;
    public final SurfaceRequest.TransformationInfo m;

    /**
     * kind comes from the caller and is not validated. Only 0 is told apart, so 1 and every other
     * value behave the same way.
     */
    public f0_2(SurfaceRequest.TransformationInfoListener transformationInfoListener, SurfaceRequest.TransformationInfo transformationInfo, int kind) {
        this.k = kind;
        this.l = transformationInfoListener;
        this.m = transformationInfo;
    }

    @Override
    public final void run() {
        int kind = this.k;
        SurfaceRequest.TransformationInfo transformationInfo = this.m;
        SurfaceRequest.TransformationInfoListener transformationInfoListener = this.l;
        // Both objects are forwarded exactly as stored, listener first, with no null checks.
        switch (kind) {
            case 0:
                SurfaceRequest.c(transformationInfoListener, transformationInfo);
                return;
            default:
                SurfaceRequest.d(transformationInfoListener, transformationInfo);
                return;
        }
    }
}
