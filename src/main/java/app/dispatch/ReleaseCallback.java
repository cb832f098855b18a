/*
 * A listener event that calls a pair of methods on an x_2 target, picked by dispatchKind. Kind 0
 * calls B then q, kind 1 calls P then q, kind 2 calls a then d, and any other value calls g then
 * d. Of the constructor arguments, only dispatchKind is stored.
 */
package app.dispatch;

import app.dispatch.x_2;

public final class ReleaseCallback implements h5.n_2.a_2 {
    public ReleaseCallback(x_2.a_2 callback, n3.c_2 source, int dispatchKind) {
        this.dispatchKind = dispatchKind;
    }

    @Override
    public final void invoke(Object target) {
        switch (dispatchKind) {
            case 0:
                x_2 listener = (x_2) target;
                listener.B();
                listener.q();
                return;
            case 1:
                x_2 listener2 = (x_2) target;
                listener2.P();
                listener2.q();
                return;
            case 2:
                x_2 listener3 = (x_2) target;
                listener3.a();
                listener3.d();
                return;
            default:
                x_2 listener4 = (x_2) target;
                listener4.g();
                listener4.d();
                return;
        }
    }

    public final int dispatchKind;
}
