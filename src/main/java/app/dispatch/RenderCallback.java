/*
 * A listener event that calls one method on an x_2 target according to dispatchKind: y for 0, h0
 * for 1, R for 2, and X for any other value. The constructor keeps only dispatchKind.
 */
package app.dispatch;

import app.dispatch.x_2;

public final class RenderCallback implements h5.n_2.a_2 {
    public RenderCallback(x_2.a_2 callback, Exception error, int dispatchKind) {
        this.dispatchKind = dispatchKind;
    }

    @Override
    public final void invoke(Object target) {
        switch (dispatchKind) {
            case 0:
                ((x_2) target).y();
                break;
            case 1:
                ((x_2) target).h0();
                break;
            case 2:
                ((x_2) target).R();
                break;
            default:
                ((x_2) target).X();
                break;
        }
    }

    public final int dispatchKind;
}
