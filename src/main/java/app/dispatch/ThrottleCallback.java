package app.dispatch;

import app.dispatch.x_2;

/**
 * A listener event that calls g0 on an x_2 target when dispatchKind is 0 and m0 otherwise. The
 * callback and label arguments are not stored.
 */
public final class ThrottleCallback implements h5.n_2.a_2 {
    public ThrottleCallback(x_2.a_2 callback, String label, int dispatchKind) {
        this.dispatchKind = dispatchKind;
    }

    @Override
    public final void invoke(Object target) {
        switch (dispatchKind) {
            case 0:
                ((x_2) target).g0();
                break;
            default:
                ((x_2) target).m0();
                break;
        }
    }

    public final int dispatchKind;
}
