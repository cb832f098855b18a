/*
 * On each animator frame, sets a progress text view to "current/total". current is the animated
 * value and total is fixed at construction, so a value of 3 with total 10 shows "3/10".
 */
package app.ui;

import android.animation.ValueAnimator;
import android.widget.TextView;

import dk.brarono.sharedapplication.ui.widgets.ProgressIndicatorTextView;

public final class ProgressTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressIndicatorTextView view;
    public final int total;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        TextView textView = this.view;
        textView.setText(valueAnimator.getAnimatedValue() + "/" + this.total);
    }

    public ProgressTextUpdateListener(ProgressIndicatorTextView progressIndicatorTextView, int total) {
        view = progressIndicatorTextView;
        this.total = total;
    }
}
