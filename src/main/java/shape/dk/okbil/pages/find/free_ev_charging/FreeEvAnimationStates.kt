/*
 * Names each stage of the free EV charging animation and pairs it with the LottieAnimationParams
 * marking its start and end, while SpinnerIntro and ChargeIntro name their loop stage as next.
 */
package shape.dk.okbil.pages.find.free_ev_charging

import shape.dk.okbil.pages.find.station.popover.wash.LottieAnimationParams

enum class FreeEvAnimationStates(val animationParams: LottieAnimationParams) {
    Intro(
        LottieAnimationParams(
            "intro_start",
            "intro_end",
            false,
        ),
    ),
    /**
     * SpinnerLoop and ChargeLoop are declared before the intro stages that read their params,
     * because enum entries are built in declaration order and an entry read before it is built
     * would still be null.
     */
    SpinnerLoop(
        LottieAnimationParams( // The loop of the spinner
            "spinner_loop_start",
            "spinner_loop_end",
            false,
            10,
        ),
    ),
    SpinnerIntro(
        LottieAnimationParams( // The spinner
            "spinner_intro_start",
            "spinner_intro_end",
            false,
            next = SpinnerLoop.animationParams,
        ),
    ),
    ChargeLoop(
        LottieAnimationParams( // The loop of the charge
            "charge_loop_start",
            "charge_loop_end",
            true,
        ),
    ),
    ChargeIntro(
        LottieAnimationParams(
            "charge_intro_start",
            "charge_intro_end",
            false,
            next = ChargeLoop.animationParams,
        ),
    ),

    Loop(
        LottieAnimationParams(
            "loop",
            "loop_end",
            true,
        ),
    ),
}
