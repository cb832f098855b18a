/*
 * Builds Android animation listeners that mirror an animation's lifecycle into data-binding
 * observables, so bound views can react to each phase. Both listeners clear playing on start and
 * on repeat and clear visible on end; they differ in which AnimationState they record and in how
 * they touch running.
 */
package app.ui2

import android.view.animation.Animation
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

/**
 * Records Started on start and repeat and Completed on end, clearing running only at the end;
 * playing comes before visible in the parameters here.
 */
fun createResetListener(
    playing: ObservableBoolean,
    visible: ObservableBoolean,
    animationState: ObservableField<AnimationState>,
    running: ObservableBoolean
): Animation.AnimationListener {
    return object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            playing.set(false)
            animationState.set(AnimationState.Started(animation))
        }

        override fun onAnimationEnd(animation: Animation) {
            animationState.set(AnimationState.Completed(animation))
            running.set(false)
            visible.set(false)
        }

        override fun onAnimationRepeat(animation: Animation) {
            playing.set(false)
            animationState.set(AnimationState.Started(animation))
        }
    }
}

/**
 * The parameter order differs from createResetListener, with visible first. This listener records
 * Running on start and repeat, and Ended on end.
 */
fun createPlayListener(
    visible: ObservableBoolean,
    playing: ObservableBoolean,
    animationState: ObservableField<AnimationState>,
    running: ObservableBoolean
): Animation.AnimationListener {
    return object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            animationState.set(AnimationState.Running(animation))
            playing.set(false)
            running.set(true)
        }

        override fun onAnimationEnd(animation: Animation) {
            animationState.set(AnimationState.Ended(animation))
            visible.set(false)
        }

        override fun onAnimationRepeat(animation: Animation) {
            playing.set(false)
            animationState.set(AnimationState.Running(animation))
        }
    }
}
