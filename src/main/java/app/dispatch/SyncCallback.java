/*
 * A listener event that calls Q on an x_2 target for dispatchKind 0, j0 for 1, and T for any other
 * value. Of its constructor arguments, only dispatchKind is stored.
 */
package app.dispatch;

import app.dispatch.x_2;

public final class SyncCallback implements h5.n_2.a_2 {
    public SyncCallback(x_2.a_2 callback, m4.d_2 item, m4.e_2 event, int dispatchKind) {
        this.dispatchKind = dispatchKind;
    }

    @Override
    public final void invoke(Object target) {
        switch (dispatchKind) {
            case 0:
                ((x_2) target).Q();
                break;
            case 1:
                ((x_2) target).j0();
                break;
            default:
                ((x_2) target).T();
                break;
        }
    }

    public final int dispatchKind;
}
