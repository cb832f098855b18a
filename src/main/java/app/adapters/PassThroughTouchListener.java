package app.adapters;

import android.view.MotionEvent;
import android.view.View;

/**
 * {@link View.OnTouchListener} implementation which does not consume touch events.
 */
public final class PassThroughTouchListener implements View.OnTouchListener {

    /**
     * The listener holds no state, so one shared instance serves every view.
     */
    public static final PassThroughTouchListener INSTANCE = new PassThroughTouchListener();

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
