/*
 * Fingerprint status icon that shows an error layer over a default icon and fades that layer in
 * and out. setError fades the error holder in. When the fade ends, a recoverable error schedules a
 * fade-out two seconds later through the shared Handler and Runnable, while a non-recoverable
 * error cancels any pending fade-out so the error stays on screen. The colour setters tint the
 * inflated images.
 */
package dk.brarono.goodfellow.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import dk.brarono.goodfellow.R;

public class FingerprintStateView extends FrameLayout {
  /**
   * The no-argument Handler is bound to the looper of the thread that creates the view; pending
   * fade-outs are posted to it.
   */
  private Handler handler = new Handler();
  private ImageView errorView;
  private ImageView defaultView;
  private View errorHolder;
  private ImageView successView;
  /**
   * The single pending fade-out, kept so it can be removed before a new one is scheduled or when
   * an error must stay.
   */
  private Runnable runnable;

  public FingerprintStateView(Context context) {
    super(context);
    init();
  }

  public FingerprintStateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public FingerprintStateView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public FingerprintStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  /**
   * Inflates generic_fingerprint into this view; every setter relies on the four views found here.
   */
  private void init() {
    inflate(getContext(), R.layout.generic_fingerprint, this);
    errorView = findViewById(R.id.error);
    errorHolder = findViewById(R.id.errorHolder);
    successView = findViewById(R.id.success);
    defaultView = findViewById(R.id.imageDefault);
  }

  /**
   * Removing the old Runnable first keeps at most one fade-out pending, so each new recoverable
   * error restarts the two-second wait.
   */
  private void scheduleFadeOut() {
    handler.removeCallbacks(runnable);
    runnable = new Runnable() {
      @Override
      public void run() {
        errorHolder.animate()
          .alpha(0)
          .setInterpolator(new AccelerateDecelerateInterpolator())
          .setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
              errorHolder.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
          });
      }
    };
    handler.postDelayed(runnable, 2000);
  }

  public void setDefaultColor(int color) {
    // SRC_ATOP tints only the drawable's opaque pixels with the given colour.
    defaultView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }

  public void setError(final FingerprintError error) {
    // A null error changes nothing and leaves any pending fade-out in place.
    if (error == null) return;
    // Fade in from hidden or over a running fade. Alpha starts at 0 so the overlay does not flash at full opacity.
    if (errorHolder.getVisibility() == INVISIBLE || errorHolder.getAlpha() < 1) {
      if (errorHolder.getVisibility() == INVISIBLE) {
        errorHolder.setAlpha(0);
        errorHolder.setVisibility(VISIBLE);
      }
      // The running fade is replaced below; its listener must not act when it is cancelled.
      errorHolder.animate().setListener(null);
      errorHolder.animate()
        .alpha(1)
        .setInterpolator(new AccelerateDecelerateInterpolator())
        .setListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {}

          @Override
          public void onAnimationEnd(Animator animation) {
            if (error.isRecoverable()) scheduleFadeOut();
            else handler.removeCallbacks(runnable);
          }

          @Override
          public void onAnimationCancel(Animator animation) {}

          @Override
          public void onAnimationRepeat(Animator animation) {}
        });
    } else {
      // The overlay is already fully shown, so only the fade-out timer is restarted or cancelled.
      if (error.isRecoverable()) scheduleFadeOut();
      else handler.removeCallbacks(runnable);
    }
  }

  public void setErrorColor(int color) {
    errorView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }

  public void setIconColor(int color) {
    // Tints the foreground drawables of all three images; the other colour setters tint each
    // image's background.
    defaultView.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    successView.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    errorView.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }

  public void setSuccessColor(int color) {
    successView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }

  /**
   * recoverable decides whether setError schedules a fade-out; the message is only stored and
   * returned.
   */
  public static class FingerprintError {
    private CharSequence message;
    private boolean recoverable;

    public FingerprintError(CharSequence message, boolean recoverable) {
      this.message = message;
      this.recoverable = recoverable;
    }

    public CharSequence getMessage() {
      return message;
    }

    public boolean isRecoverable() {
      return recoverable;
    }
  }
}
