/*
 * A listener event that calls f on whatever x_2 target it is given, using no stored state.
 */
package app.dispatch;

import app.dispatch.x_2;

public final class FrameCallback implements h5.n_2.a_2 {
    public FrameCallback(x_2.a_2 callback, int first, int second) {
    }

    @Override
    public final void invoke(Object target) {
        ((x_2) target).f();
    }
}
