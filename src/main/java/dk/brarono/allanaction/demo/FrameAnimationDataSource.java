package dk.brarono.allanaction.demo;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

/**
 * The frames of an animation that a FrameAnimationImageView plays: an animation file among the
 * raw resources.
 */
public class FrameAnimationDataSource {
    private final Context context;
    private final int resourceId;

    public FrameAnimationDataSource(Context context, int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    /** Reads the animation; throws IllegalStateException when the resource is no animation. */
    LottieComposition composition() {
        LottieResult<LottieComposition> result = LottieCompositionFactory.fromRawResSync(context, resourceId);
        if (result.getValue() == null) {
            throw new IllegalStateException("No frame animation in resource " + resourceId, result.getException());
        }
        return result.getValue();
    }
}
