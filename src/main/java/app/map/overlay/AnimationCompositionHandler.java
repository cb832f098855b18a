/*
 * Takes the composition Lottie produces and shows it in the held LottieAnimationView. Every value
 * of type, including values no case names, runs the same three steps: null-check the view, attach
 * the composition, start playback. The type number changes which branch runs but never the
 * outcome.
 */
package app.map.overlay;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Registered with Lottie as a result listener for a composition load. onResult is the only entry
 * point, and it uses just the two fields set at construction.
 */
public final class AnimationCompositionHandler
implements LottieListener<LottieComposition> {
    /**
     * Chooses a switch branch. Cases 0 to 3 and default do identical work, so any int behaves the
     * same.
     */
    public final int type;
    public final LottieAnimationView animationView;

    @Override
    public final void onResult(LottieComposition object) {
        LottieAnimationView animationView;
        LottieComposition composition;
        switch (this.type) {
            case 0: {
                animationView = this.animationView;
                // The bridge method casts first, so a non-LottieComposition result throws
                // ClassCastException before the view is touched.
                composition = object;
                // Throws for a null view before any composition is attached, so the view is never
                // left half updated.
                Intrinsics.checkNotNullParameter(animationView, "$this_setAnimationFrames");
                // The composition is attached before playAnimation, so playback runs the newly
                // loaded frames rather than whatever the view held before.
                animationView.setComposition(composition);
                animationView.playAnimation();
                return;
            }
            case 1: {
                animationView = this.animationView;
                composition = object;
                Intrinsics.checkNotNullParameter(animationView, "$this_setAnimationFrames");
                animationView.setComposition(composition);
                animationView.playAnimation();
                return;
            }
            case 2: {
                animationView = this.animationView;
                composition = object;
                Intrinsics.checkNotNullParameter(animationView, "$this_setAnimationFrames");
                animationView.setComposition(composition);
                animationView.playAnimation();
                return;
            }
            case 3: {
                animationView = this.animationView;
                composition = object;
                Intrinsics.checkNotNullParameter(animationView, "$this_setAnimationFrames");
                animationView.setComposition(composition);
                animationView.playAnimation();
                return;
            }
            default: {
                animationView = this.animationView;
                composition = object;
                Intrinsics.checkNotNullParameter(animationView, "$this_setAnimationFrames");
                animationView.setComposition(composition);
                animationView.playAnimation();
                return;
            }
        }
    }

    /**
     * Stores the view and type without checking them. A null view is only reported later, when
     * onResult runs.
     */
    public AnimationCompositionHandler(LottieAnimationView lottieAnimationView,int type) {
        super();
        this.type = type;
        this.animationView = lottieAnimationView;
    }
}
