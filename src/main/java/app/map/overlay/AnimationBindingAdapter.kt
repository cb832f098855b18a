/*
 * Data binding adapters that drive a LottieAnimationView from layout attributes. The
 * animatorListener adapter records, in a weak map, the listener it last added to each view, so a
 * rebinding replaces that listener instead of stacking another. The animationParams adapter stops
 * playback, applies a frame-marker range and a repeat count taken from the params, then plays
 * again. The animationFrames adapter picks a raw Lottie file by the frame's phase and type, loads
 * it asynchronously and passes the view to a composition listener, while the idle phase shows a
 * static drawable.
 */
package app.map.overlay

import android.animation.Animator
import androidx.databinding.BindingAdapter
import app.bootstrap.AppState
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import dk.brarono.okarrivalkit.R
import dk.brarono.utilitieskit.AnimationFrame
import dk.brarono.utilitieskit.AnimationFrame.FrameType
import logging.Logger2
import shape.dk.okbil.pages.find.station.popover.wash.LottieAnimationParams
import java.util.WeakHashMap

object AnimationBindingAdapter {
    /**
     * Weak keys let an entry go once its view is no longer otherwise reachable; each value is the
     * listener this adapter last added to that view, kept so the next binding can remove it.
     */
    private val boundListeners = WeakHashMap<LottieAnimationView, Animator.AnimatorListener>()

    /**
     * Adds an animator listener to the animation view's
     * internal list of animator listeners
     */
    @BindingAdapter(value = ["animatorListener"], requireAll = true)
    @JvmStatic
    fun LottieAnimationView.setAnimatorListener(animatorListener: Animator.AnimatorListener) {
        // The listener from the view's previous binding is removed, so rebinding adds it once.
        boundListeners.put(this, animatorListener)?.let { removeAnimatorListener(it) }
        addAnimatorListener(animatorListener)
    }

    /**
     * Applies the given animation parameters to the bound animation view.
     */

    @BindingAdapter(value = ["animationParams"], requireAll = true)
    @JvmStatic
    fun LottieAnimationView.setAnimationParams(param: LottieAnimationParams) {
        if (param.hashCode() == LottieAnimationParams.NULL.hashCode()) return // Skip the NULL placeholder params

        // Stopping the running play first means the old range and repeat count do not keep playing
        // while the new ones are set.
        cancelAnimation()

        Logger2.e("lottieSetParams minFrameMarker=${param.minFrameMarker} maxFrameMarker=${param.maxFrameMarker} infinteLoop=${param.infinteLoop} next=${param.next}")

        val min = param.minFrameMarker
        val max = param.maxFrameMarker

        setMinAndMaxFrame(min, max, false)

        // Repeats come after the first play: an infinite loop gives -1 (repeat forever), whatever
        // loopCount is; loopCount 3 gives 3, so four plays in all; loopCount 0 or negative gives
        // 0, a single play.
        setRepeatCount(
            if (param.infinteLoop) {
                -1
            } else if (param.loopCount > 0) {
                param.loopCount
            } else {
                0
            }
        )

        playAnimation()
    }

    /**
     * Loads the Lottie raw resource matching the frame's phase and type into the bound
     * LottieAnimationView and sets its repeat count
     */

    @BindingAdapter("bind:animationFrames")
    @JvmStatic
    fun LottieAnimationView.setAnimationFrames(frame: AnimationFrame) {
        when (frame) {
            is AnimationFrame.idleFrame -> {
                when (frame.type) {
                    // Only PARKING_PIN_IDLE acts in the idle phase, showing a static drawable with
                    // repeats cleared; other idle types leave the view as it is.
                    FrameType.PARKING_PIN_IDLE -> {
                        repeatCount = 0
                        setImageResource(R.drawable.bil_pin)
                    }
                    else -> {
                    }
                }
            }

            is AnimationFrame.beginingFrame -> {
                when (frame.type) {
                    FrameType.PARKING_CLOCK_ANIMATION -> {
                        // fromRawRes loads the composition asynchronously; the listener gets this
                        // view and the number given here, and is called when the result arrives.
                        LottieCompositionFactory.fromRawRes(AppState.appContext, R.raw.start_clock_animation).addListener(AnimationCompositionHandler(this, 0))
                    }
                    FrameType.PARKING_PIN_ANIMATION_LEFT -> {
                        LottieCompositionFactory.fromRawRes(AppState.appContext, R.raw.parking_pin_start_left).addListener(AnimationCompositionListener(this, 0))
                    }
                    FrameType.PARKING_PIN_ANIMATION_RIGHT -> {
                        LottieCompositionFactory.fromRawRes(AppState.appContext, R.raw.parking_pin_start_right).addListener(AnimationCompositionHandler(this, 1))
                    }
                    else -> {
                    }
                }
                // The repeat count is set at once, before the composition arrives, and also when
                // the type matched no branch: a looping frame gives -1 (forever), any other frame
                // gives 0 (one play).
                repeatCount = if (frame.isLooping) -1 else 0
            }
            is AnimationFrame.loopingFrame -> {
                when (frame.type) {
                    FrameType.PARKING_CLOCK_ANIMATION -> {
                        LottieCompositionFactory.fromRawRes(AppState.appContext, R.raw.mid_clock_animation).addListener(AnimationCompositionListener(this, 1))
                    }
                    FrameType.PARKING_PIN_ANIMATION_LEFT -> {
                        LottieCompositionFactory.fromRawRes(AppState.appContext, R.raw.parking_pin_middle_left).addListener(AnimationCompositionHandler(this, 2))
                    }
                    FrameType.PARKING_PIN_ANIMATION_RIGHT -> {
                        LottieCompositionFactory.fromRawRes(AppState.appContext, R.raw.parking_pin_middle_right).addListener(AnimationCompositionListener(this, 2))
                    }
                    else -> {
                    }
                }
                repeatCount = if (frame.isLooping) -1 else 0
            }
            is AnimationFrame.endingFrame -> {
                when (frame.type) {
                    FrameType.PARKING_CLOCK_ANIMATION -> {
                        LottieCompositionFactory.fromRawRes(AppState.appContext, R.raw.end_clock_animation).addListener(AnimationCompositionHandler(this, 3))
                    }
                    FrameType.PARKING_PIN_ANIMATION_LEFT -> {
                        LottieCompositionFactory.fromRawRes(AppState.appContext, R.raw.parking_pin_end_left).addListener(AnimationCompositionListener(this, 3))
                    }
                    FrameType.PARKING_PIN_ANIMATION_RIGHT -> {
                        LottieCompositionFactory.fromRawRes(AppState.appContext, R.raw.parking_pin_end_right).addListener(AnimationCompositionHandler(this, 4))
                    }
                    else -> {
                    }
                }
                repeatCount = if (frame.isLooping) -1 else 0
            }
        }
    }
}
