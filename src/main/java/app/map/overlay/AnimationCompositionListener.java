/*
 * Receives a loaded Lottie composition, puts it on the held animation view and starts it. In every
 * branch the view is null-checked, given the composition and told to play. The four branches are
 * identical, so the value of type picks a path but not a result.
 */
package app.map.overlay;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import kotlin.jvm.internal.Intrinsics;

public final class AnimationCompositionListener implements LottieListener<LottieComposition> {
    /**
     * Only routes to a branch. Cases 0, 1, 2 and default all run the same three steps.
     */
    public final int type;

    public final LottieAnimationView animationView;

    @Override
    public final void onResult(LottieComposition composition) {
        switch(this.type) {
            case 0: {
                LottieAnimationView animationView = this.animationView;
                // A null view passed to the constructor fails here, before setComposition is
                // reached.
                Intrinsics.checkNotNullParameter(animationView, "$this_setAnimationFrames");
                // composition must be a LottieComposition; anything else throws ClassCastException
                // in the bridge method, before the view changes.
                animationView.setComposition(composition);
                // Playback starts straight after the composition is attached, so the animation
                // runs as soon as loading ends.
                animationView.playAnimation();
                return;
            }
            case 1: {
                LottieAnimationView animationView = this.animationView;
                Intrinsics.checkNotNullParameter(animationView, "$this_setAnimationFrames");
                animationView.setComposition(composition);
                animationView.playAnimation();
                return;
            }
            case 2: {
                LottieAnimationView animationView = this.animationView;
                Intrinsics.checkNotNullParameter(animationView, "$this_setAnimationFrames");
                animationView.setComposition(composition);
                animationView.playAnimation();
                return;
            }
            default: {
                LottieAnimationView animationView = this.animationView;
                Intrinsics.checkNotNullParameter(animationView, "$this_setAnimationFrames");
                animationView.setComposition(composition);
                animationView.playAnimation();
                return;
            }
        }

    }

    /**
     * Keeps the view and type as given. Nothing is checked until a composition arrives.
     */
    public AnimationCompositionListener(LottieAnimationView lottieAnimationView,int type) {
        super();
        this.type = type;
        this.animationView = lottieAnimationView;
    }
}
