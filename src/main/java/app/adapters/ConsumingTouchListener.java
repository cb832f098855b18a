/*
 * Stateless touch listener whose one shared instance reports every touch event as handled.
 */
package app.adapters;

import android.view.MotionEvent;
import android.view.View;

/**
 * {@link View.OnTouchListener} implementation which consumes touch events.
 */
public final class ConsumingTouchListener implements View.OnTouchListener {

    public static final ConsumingTouchListener INSTANCE = new ConsumingTouchListener();

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Returning true means the touched view's own onTouchEvent is not called.
        return true;
    }
}
