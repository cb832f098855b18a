/*
 * A listener event whose invoke calls b on an x_2 target when dispatchKind is 0 and c0 for any
 * other value. Of the constructor arguments, only dispatchKind is kept.
 */
package app.dispatch;

import app.dispatch.x_2;

public final class HideCallback implements h5.n_2.a_2 {
    public HideCallback(x_2.a_2 callback, boolean animated, int delay,
            int dispatchKind) {
        this.dispatchKind = dispatchKind;
    }

    @Override
    public final void invoke(Object target) {
        switch (dispatchKind) {
            case 0:
                ((x_2) target).b();
                break;
            default:
                ((x_2) target).c0();
                break;
        }
    }

    public final int dispatchKind;
}
