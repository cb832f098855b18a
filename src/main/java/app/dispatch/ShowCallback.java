/*
 * A listener event that calls methods on an x_2 target chosen by dispatchKind. Kind 0 calls u then
 * w, kind 1 calls p, kind 2 calls h, and any other value calls S. Only dispatchKind is stored.
 */
package app.dispatch;

import app.dispatch.x_2;

public final class ShowCallback implements h5.n_2.a_2 {
    public ShowCallback(x_2.a_2 callback, boolean animated, int dispatchKind) {
        this.dispatchKind = dispatchKind;
    }

    @Override
    public final void invoke(Object target) {
        switch (dispatchKind) {
            case 0:
                x_2 listener = (x_2) target;
                listener.u();
                listener.w();
                break;
            case 1:
                ((x_2) target).p();
                break;
            case 2:
                ((x_2) target).h();
                break;
            default:
                ((x_2) target).S();
                break;
        }
    }

    public final int dispatchKind;
}
