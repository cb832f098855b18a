/*
 * Shows a default text and briefly swaps in notification texts with a slide-and-fade. Two inflated
 * TextViews take turns: the visible one slides right and fades out, while the other receives the
 * new text and slides in from the left. A notification posts a return to the default 2500 ms
 * later, and each switch first cancels any pending return, so the delay restarts with every
 * message.
 */
package dk.brarono.goodfellow.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import dk.brarono.goodfellow.R;

public class TextNotifier extends FrameLayout {
    public static class StringWrapper {
        private String string;

        public StringWrapper(String string) {
            this.string = string;
        }

        public String getString() {
            return string;
        }
    }

    private TextView textFirst;

    private TextView textSecond;

    private String defaultText;

    /**
     * The no-argument constructor binds it to the looper of the thread that builds the view, and
     * the delayed return to the default then runs on that thread.
     */
    private Handler handler = new Handler();

    private Runnable switchToDefault = new Runnable() {
        @Override
        public void run() {
            switchToDefault();
        }
    };

    public TextNotifier(Context context) {
        super(context);
        init();
    }

    public TextNotifier(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextNotifier(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TextNotifier(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_text_notifier, this);

        textFirst = findViewById(R.id.textFirst);
        textSecond = findViewById(R.id.textSecond);
    }

    /**
     * The view that is currently VISIBLE is the one to hide, so the roles alternate. For example,
     * with the default in textFirst, a notification goes to textSecond, and the return to default
     * goes back into textFirst.
     */
    private void switchTo(String newText, boolean autoSwitchToDefault) {
        if (textFirst.getVisibility() == View.VISIBLE) {
            switchTo(newText, textFirst, textSecond, autoSwitchToDefault);
        } else {
            switchTo(newText, textSecond, textFirst, autoSwitchToDefault);
        }
    }

    private void switchToDefault() {
        switchTo(defaultText, false);
    }

    public Typeface getTypeface() {
        return textFirst.getTypeface();
    }

    /**
     * Writes only into textFirst, so the text shows at once only while textFirst is visible;
     * otherwise it appears on the next return to default. A null value is stored but leaves the
     * displayed text unchanged.
     */
    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        if (defaultText != null) {
            textFirst.setText(defaultText);
        }
    }

    public void setNotifyText(String newText) {
        if (newText != null) {
            switchTo(newText, true);
        }
    }

    @SuppressWarnings("deprecation")
    public void setTextAppearance(int resId) {
        textFirst.setTextAppearance(getContext(), resId);
        textSecond.setTextAppearance(getContext(), resId);
    }

    public void setTextColor(int color) {
        textFirst.setTextColor(color);
        textSecond.setTextColor(color);
    }

    public void setTypeface(Typeface typeface, int style) {
        textFirst.setTypeface(typeface, style);
        textSecond.setTypeface(typeface, style);
    }

    public void setTypeface(Typeface typeface) {
        textFirst.setTypeface(typeface);
        textSecond.setTypeface(typeface);
    }

    private void switchTo(String newText, TextView hide, TextView show, boolean autoSwitchToDefault) {
        handler.removeCallbacks(switchToDefault);

        show.setText(newText);
        show.setAlpha(0.f);
        show.setVisibility(VISIBLE);
        // Starts one view-width to the left, so it slides in while the outgoing view slides one
        // width to the right.
        show.setTranslationX(-show.getWidth());

        hide.animate().alpha(0.f).translationX(hide.getWidth()).
                setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hide.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Clearing the listener removes one this view may still carry from an earlier switch in
        // which it was hidden. That listener would otherwise make the view invisible when its
        // animation ends.
        show.animate().alpha(1.f).translationX(0.f).
                setInterpolator(new AccelerateDecelerateInterpolator()).setListener(null);

        if (autoSwitchToDefault) {
            handler.postDelayed(switchToDefault, 2500);
        }
    }
}
