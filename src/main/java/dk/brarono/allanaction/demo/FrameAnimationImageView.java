package dk.brarono.allanaction.demo;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An image view that plays the frames of a frame animation once and tells its listeners when the
 * animation starts, repeats, ends or is cancelled.
 */
public class FrameAnimationImageView extends AppCompatImageView {
    public final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    private LottieDrawable drawable;

    public FrameAnimationImageView(Context context) {
        super(context);
    }

    public FrameAnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the first frame of the animation; start or play runs it. */
    public void setFramesDataSource(FrameAnimationDataSource dataSource) {
        stop();
        LottieDrawable newDrawable = new LottieDrawable();
        newDrawable.setComposition(dataSource.composition());
        newDrawable.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (AnimationListener listener : listeners) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (AnimationListener listener : listeners) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (AnimationListener listener : listeners) {
                    listener.onAnimationCancelled();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (AnimationListener listener : listeners) {
                    listener.onAnimationRepeat();
                }
            }
        });
        drawable = newDrawable;
        setImageDrawable(newDrawable);
    }

    public void start() {
        if (drawable != null) {
            drawable.playAnimation();
        }
    }

    public void play() {
        start();
    }

    /** Cancels a running animation (its listeners are told); the current frame stays shown. */
    public void stop() {
        if (drawable != null && drawable.isAnimating()) {
            drawable.cancelAnimation();
        }
    }

    /** Runs the animation while running is set, and cancels it when cleared. */
    public void setRunning(boolean running) {
        if (running) {
            start();
        } else {
            stop();
        }
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancelled();

        void onAnimationRepeat();
    }
}
