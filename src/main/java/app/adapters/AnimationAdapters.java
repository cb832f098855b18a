package app.adapters;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.databinding.BindingAdapter;

/**
 * View animations that a view model starts by setting a flag; its listener learns when each one
 * ends. Nothing runs while the flag is false.
 */
public class AnimationAdapters {
    private static final long DURATION_MS = 300;

    /** Moves the view down by offsetWeight times its own height, and leaves it there. */
    @BindingAdapter({"animateDown", "animateDownListener", "animationOffsetWeight"})
    public static void animateDown(View view, boolean animate, Animation.AnimationListener listener, float offsetWeight) {
        if (animate) {
            run(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, offsetWeight), listener);
        }
    }

    /** Moves the view up from offsetWeight times its height below to its place. */
    @BindingAdapter({"animateUp", "animateUpListener", "animationOffsetWeight"})
    public static void animateUp(View view, boolean animate, Animation.AnimationListener listener, float offsetWeight) {
        if (animate) {
            run(view, new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, offsetWeight, Animation.RELATIVE_TO_SELF, 0f), listener);
        }
    }

    /** Shrinks the view from its size to scale around its centre, and leaves it there. */
    @BindingAdapter({"animateHide", "hideListener", "scale"})
    public static void animateHide(View view, boolean animate, Animation.AnimationListener listener, float scale) {
        if (animate) {
            run(view, new ScaleAnimation(1f, scale, 1f, scale, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f), listener);
        }
    }

    /** Grows the view from scale to its size around its centre. */
    @BindingAdapter({"animateShow", "showListener", "scale"})
    public static void animateShow(View view, boolean animate, Animation.AnimationListener listener, float scale) {
        if (animate) {
            run(view, new ScaleAnimation(scale, 1f, scale, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f), listener);
        }
    }

    private static void run(View view, Animation animation, Animation.AnimationListener listener) {
        animation.setDuration(DURATION_MS);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
