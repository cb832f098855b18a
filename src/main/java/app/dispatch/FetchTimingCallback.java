/*
 * A listener event that runs one of two fixed three-call sequences on an x_2 target, chosen by
 * dispatchKind. Kind 0 calls q0, x, then l0. Any other kind calls H, f0, then l0, so l0 always
 * runs last.
 */
package app.dispatch;

import app.dispatch.x_2;

public final class FetchTimingCallback implements h5.n_2.a_2 {
    public FetchTimingCallback(x_2.a_2 callback, String tag, long start, long end,
            int dispatchKind) {
        this.dispatchKind = dispatchKind;
    }

    @Override
    public final void invoke(Object target) {
        switch (dispatchKind) {
            case 0:
                x_2 listener = (x_2) target;
                listener.q0();
                listener.x();
                listener.l0();
                return;
            default:
                x_2 listener2 = (x_2) target;
                listener2.H();
                listener2.f0();
                listener2.l0();
                return;
        }
    }

    public final int dispatchKind;
}
