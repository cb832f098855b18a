package app.adapters;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Listener for animation end.
 * <p>
 * Makes the target image view visible once the animation has ended.
 */
public class ShowOnAnimationEndListener implements Animation.AnimationListener {

    public final ImageView target;

    public ShowOnAnimationEndListener(@NonNull ImageView target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The target becomes visible only when the animation ends. Start and repeat do nothing, so
        // it stays hidden while the animation runs.
        target.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
