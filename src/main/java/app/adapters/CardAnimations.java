package app.adapters;

import android.view.View;

import androidx.databinding.BindingAdapter;

/**
 * Slides a card layout down out of sight when its view model sets animateDown, and back into
 * place when the flag is cleared (or null).
 */
public class CardAnimations {
    private static final long DURATION_MS = 300;

    @BindingAdapter("animateDown")
    public static void setAnimateDown(View view, Boolean animateDown) {
        float target = Boolean.TRUE.equals(animateDown) ? view.getHeight() : 0f;
        if (view.getTranslationY() != target) {
            view.animate().translationY(target).setDuration(DURATION_MS).start();
        }
    }

    @BindingAdapter("animateDownProperty")
    public static void animateDownProperty(View view, Boolean animateDown) {
        setAnimateDown(view, animateDown);
    }
}
