/*
 * Plays Lottie animations as intro, loop and outro phases, and switches to a newly requested state
 * only after the current outro. The listener's end and repeat events call evaluateQueue, which
 * either advances within the current sequence or starts the queued state's intro. Each step
 * publishes the next parameters through currentLottieAnimationParams. The queue holds at most one
 * pending state. Once the Outro state is current, the chain stops and only outroCallback runs.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import android.animation.Animator
import androidx.databinding.ObservableField
import logging.Logger2
import shape.dk.okbil.pages.find.station.popover.wash.LottieAnimationParams

class AnimationSequenceQueue {

    /**
     * Starting values trace as follows: at the first end event the phase is OUTRO and Pending is
     * queued, so nextAnimation makes Pending current and plays its intro.
     */
    private var queue: EVChargingAnimationState? = EVChargingAnimationState.Pending
    private var currentState: EVChargingAnimationState = EVChargingAnimationState.None
    private var currentAnimationSequenceState : AnimationSequenceStates = AnimationSequenceStates.OUTRO

    /**
     * Read on every callback; when it is set, a current Completed state queues Outro.
     */
    var queueOutro = false
    /**
     * Invoked on every end or repeat event while the Outro state is current, so it can run more
     * than once.
     */
    var outroCallback: (() -> Unit)? = null

    /**
     * Holds the intro parameters before any state has been chosen.
     */
    val currentLottieAnimationParams: ObservableField<LottieAnimationParams> = ObservableField(EVChargingAnimationParams.INTRO.animationParams)

    /**
     * Start and cancel only log, so a cancelled animation does not advance the sequence. Repeat
     * events also evaluate the queue, so a looping phase can be interrupted at each repeat.
     */
    val lottieAnimatorListener: ObservableField<Animator.AnimatorListener> = ObservableField(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            Logger2.e("[EVProgressAnimation] Start")
        }
        override fun onAnimationEnd(animation: Animator) {
            Logger2.e("[EVProgressAnimation] End")
            evaluateQueue()
        }
        override fun onAnimationCancel(animation: Animator) {
            Logger2.e("[EVProgressAnimation] Cancel")
        }
        override fun onAnimationRepeat(animation: Animator) {
            Logger2.e("[EVProgressAnimation] Repeat")
            evaluateQueue()
        }
    })

    fun enqueue(state: EVChargingAnimationState) {
        // A request for the state already playing is ignored and leaves any queued state in place.
        // Otherwise the new state replaces the queued one, so only the latest request survives.
        if (currentState == state) return
        queue = state
    }

    private fun continueAnimation() {
        Logger2.e("[EVProgressAnimation] next state of item $currentState")
        currentAnimationSequenceState = getNextState(currentAnimationSequenceState)
        currentLottieAnimationParams.set(currentState.sequence.params(currentAnimationSequenceState))
    }

    /**
     * An intro runs into the loop, the loop repeats, and an outro with nothing queued starts the
     * current sequence again.
     */
    private fun getNextState(state: AnimationSequenceStates): AnimationSequenceStates = when (state) {
        AnimationSequenceStates.INTRO -> AnimationSequenceStates.LOOP
        AnimationSequenceStates.LOOP -> AnimationSequenceStates.LOOP
        AnimationSequenceStates.OUTRO -> AnimationSequenceStates.INTRO
    }

    private fun nextAnimation(nextState : EVChargingAnimationState) {
        currentState = nextState
        // The queue is cleared so that the next end event continues the new state instead of
        // restarting it.
        queue = null
        Logger2.e("[EVProgressAnimation] next item in que $currentState")
        currentAnimationSequenceState = AnimationSequenceStates.INTRO
        currentLottieAnimationParams.set(currentState.sequence.params(currentAnimationSequenceState))
    }

    private fun finishAnimation() {
        Logger2.e("[EVProgressAnimation] finish item $currentState")
        currentAnimationSequenceState = AnimationSequenceStates.OUTRO
        currentLottieAnimationParams.set(currentState.sequence.params(currentAnimationSequenceState))
    }

    // Called whenever an animation ends or repeats: either keeps the current sequence going
    // or, once its outro has played, switches to the queued state.
    private fun evaluateQueue() {
        // From this point no phase changes occur; every event only notifies outroCallback.
        if (currentState == EVChargingAnimationState.Outro) {
            outroCallback?.invoke()
            return
        }
        // The queued Outro plays only after the outro of Completed has finished, through the
        // branch below.
        if (currentState == EVChargingAnimationState.Completed && queueOutro == true) {
            enqueue(EVChargingAnimationState.Outro)
        }
        // Example: a state is queued during LOOP. The next repeat plays the current outro, and
        // when that ends the queued state's intro starts. If a state is queued during INTRO, the
        // loop is skipped.
        queue?.let { currentQueue ->
            when (currentAnimationSequenceState) {
                AnimationSequenceStates.LOOP -> finishAnimation()
                AnimationSequenceStates.INTRO -> finishAnimation()
                AnimationSequenceStates.OUTRO -> nextAnimation(nextState = currentQueue)
            }
        } ?: continueAnimation()
    }
}
