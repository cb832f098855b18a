/*
 * Runnable that hands a stored Surface and Consumer to SurfaceRequest, using SurfaceRequest.a when
 * kind is 0 and SurfaceRequest.b for every other kind.
 */
package androidx.camera.core;

import android.view.Surface;

import androidx.core.util.Consumer;

/** Hands a surface to a consumer. */
public final class g0_2 implements Runnable {
    public final int k;
    public final Consumer l;
    public final Surface m;

    /**
     * The pair is captured at construction, so run() forwards exactly the consumer and surface
     * given here.
     */
    public g0_2(Consumer consumer, Surface surface, int kind) {
        this.k = kind;
        this.l = consumer;
        this.m = surface;
    }

    @Override
    public final void run() {
        int kind = this.k;
        Surface surface = this.m;
        Consumer consumer = this.l;
        switch (kind) {
            case 0:
                SurfaceRequest.a(consumer, surface);
                return;
            default:
                SurfaceRequest.b(consumer, surface);
                return;
        }
    }
}
