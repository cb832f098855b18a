/*
 * Maps each stage of a charging popover animation to a Lottie segment. Each segment is given by a
 * start name, an end name and a flag that is true only for the loop entries. The six middle
 * animations each come as an intro, loop and outro triplet, with a lone INTRO before them and a
 * lone OUTRO after. nextState steps a sequence stage forward. params turns a stage into the
 * segment to play from an AnimationSequence, falling back to earlier segments when later ones are
 * null.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import shape.dk.okbil.pages.find.station.popover.wash.LottieAnimationParams

enum class EVChargingAnimationParams(val animationParams: LottieAnimationParams) {
    // Intro
    INTRO(LottieAnimationParams("intro_start", "intro_end", false)),

    // Animation 1
    AWAITING_PLUGIN_INTRO(LottieAnimationParams("animation_1_intro_start", "animation_1_intro_end", false)),
    AWAITING_PLUGIN_LOOP(LottieAnimationParams("animation_1_loop_start", "animation_1_loop_end", true)),
    AWAITING_PLUGIN_OUTRO(LottieAnimationParams("animation_1_outro_start", "animation_1_outro_end", false)),

    // Animation 2
    LOAD_SPINNER_INTRO(LottieAnimationParams("animation_2_intro_start", "animation_2_intro_end", false)),
    LOAD_SPINNER_LOOP(LottieAnimationParams("animation_2_loop_start", "animation_2_loop_end", true)),
    LOAD_SPINNER_OUTRO(LottieAnimationParams("animation_2_outro_start", "animation_2_outro_end", false)),

    // Animation 3
    CHARGING_INTRO(LottieAnimationParams("animation_3_intro_start", "animation_3_intro_end", false)),
    CHARGING_LOOP(LottieAnimationParams("animation_3_loop_start", "animation_3_loop_end", true)),
    CHARGING_OUTRO(LottieAnimationParams("animation_3_outro_start", "animation_3_outro_end", false)),

    // Animation 4
    ERROR_INTRO(LottieAnimationParams("animation_4_intro_start", "animation_4_intro_end", false)),
    ERROR_LOOP(LottieAnimationParams("animation_4_loop_start", "animation_4_loop_end", true)),
    ERROR_OUTRO(LottieAnimationParams("animation_4_outro_start", "animation_4_outro_end", false)),

    // Animation 5
    FULL_INTRO(LottieAnimationParams("animation_5_intro_start", "animation_5_intro_end", false)),
    FULL_LOOP(LottieAnimationParams("animation_5_loop_start", "animation_5_loop_end", true)),
    FULL_OUTRO(LottieAnimationParams("animation_5_outro_start", "animation_5_outro_end", false)),

    // Animation 6
    TIME_OUT_INTRO(LottieAnimationParams("animation_6_intro_start", "animation_6_intro_end", false)),
    TIME_OUT_LOOP(LottieAnimationParams("animation_6_loop_start", "animation_6_loop_end", true)),
    TIME_OUT_OUTRO(LottieAnimationParams("animation_6_outro_start", "animation_6_outro_end", false)),

    // Outro
    OUTRO(LottieAnimationParams("outro_start", "outro_end", false))
}

/**
 * INTRO leads to LOOP, LOOP repeats itself and OUTRO wraps back to INTRO, so this getter never
 * produces OUTRO.
 */
val AnimationSequenceStates.nextState: AnimationSequenceStates
    get() = when (this) {
        AnimationSequenceStates.INTRO -> AnimationSequenceStates.LOOP
        AnimationSequenceStates.LOOP -> AnimationSequenceStates.LOOP
        AnimationSequenceStates.OUTRO -> AnimationSequenceStates.INTRO
    }

/**
 * Missing segments fall back toward intro. For a sequence whose loop and outro are null, LOOP and
 * OUTRO both return intro, while a null outro alone makes OUTRO return loop.
 */
fun AnimationSequence.params(sequenceState: AnimationSequenceStates): LottieAnimationParams {
    return when (sequenceState) {
        AnimationSequenceStates.INTRO -> intro
        AnimationSequenceStates.LOOP -> loop ?: intro
        AnimationSequenceStates.OUTRO -> outro ?: loop ?: intro
    }
}
