/*
 * Holds an AtomicReference and a label for SurfaceRequest. When CallbackToFutureAdapter supplies a
 * completer, it forwards the reference, the label and the completer to one of three static
 * SurfaceRequest methods, chosen by the kind given at construction.
 */
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

/** Attaches a completer to one of the surface request futures, selected by {@link #k}. */
public final class e0_2 implements CallbackToFutureAdapter.Resolver {
    public final int k;
    /**
     * The reference object itself is held, not a copy of its contents, so the creator and the
     * chosen method share it.
     */
    public final AtomicReference l;
    public final String m;

    /**
     * kind is stored without checks: 0 selects SurfaceRequest.g, 1 selects h, and any other value,
     * such as 2, selects f.
     */
    public e0_2(AtomicReference atomicReference, String label, int kind) {
        this.k = kind;
        this.l = atomicReference;
        this.m = label;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int kind = this.k;
        AtomicReference atomicReference = this.l;
        String label = this.m;
        switch (kind) {
            case 0:
                return SurfaceRequest.g(atomicReference, label, completer);
            case 1:
                return SurfaceRequest.h(atomicReference, label, completer);
            default:
                return SurfaceRequest.f(atomicReference, label, completer);
        }
    }
}
