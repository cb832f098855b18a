package app.dispatch;

import app.dispatch.x_2;

/**
 * A listener event that calls r on an x_2 target when dispatchKind is 0 and s for any other value.
 * Only dispatchKind is kept from the constructor.
 */
public final class ToggleCallback implements h5.n_2.a_2 {
    public ToggleCallback(x_2.a_2 callback, m4.e_2 event, int dispatchKind) {
        this.dispatchKind = dispatchKind;
    }

    @Override
    public final void invoke(Object target) {
        switch (dispatchKind) {
            case 0:
                ((x_2) target).r();
                break;
            default:
                ((x_2) target).s();
                break;
        }
    }

    public final int dispatchKind;
}
