/*
 * Lists the wash animation states, each carrying the parameters of a Lottie animation: two
 * animation names, a flag, and for some states a number and a next set of parameters. Chains run
 * through next, such as SOAP to SOAP_LOOP, DRY to DRY_LOOP to OUTRO, and GATE_CLOCK_OUTRO to GATE2
 * to ARROW to ARROW_LOOP. next holds another state's animationParams, not the state itself. An
 * entry can only point to an entry declared above it, because later entries are not yet built
 * while earlier ones are.
 */
package shape.dk.okbil.pages.find.station.popover.wash

/**
 * Represents the current state of wash animation.
 */
enum class WashAnimationStates(val animationParams: LottieAnimationParams) {
    GATE_START   (LottieAnimationParams("animation_gate",               "animation_gate"                 ,false) ),
    SOAP_LOOP    (LottieAnimationParams("animation_soap_loop",          "animation_soap_loop_end"        ,true) ),
    /**
     * SOAP_LOOP is declared above so that its params exist when SOAP is built.
     */
    SOAP         (LottieAnimationParams("animation_soap",               "animation_soap_end"             ,false,  next = SOAP_LOOP.animationParams ) ),
    ARROW2_LOOP(LottieAnimationParams("animation_arrow2_loop",          "animation_arrow2_loop_end"            ,true) ),
    ARROW_LOOP(LottieAnimationParams("animation_arrow1_loop",          "animation_arrow1_loop_end"            ,true) ),
    ARROW        (LottieAnimationParams("animation_arrow1",             "animation_arrow1_end"           ,false,  next = ARROW_LOOP.animationParams ) ),
    ARROW2       (LottieAnimationParams("animation_arrow2",             "animation_arrow2_end"           ,false,  next = ARROW2_LOOP.animationParams ) ),
    OUTRO        (LottieAnimationParams("animation_dry_outro",          "animation_dry_outro_end"         ,false) ),
    /**
     * This is the only entry that passes the number argument.
     */
    DRY_LOOP(LottieAnimationParams("animation_dry_loop",          "animation_dry_loop_end",      false, 72, OUTRO.animationParams ) ),
    DRY          (LottieAnimationParams("animation_dry",                "animation_dry_end"              , false,   next = DRY_LOOP.animationParams) ),
    /**
     * Both names point to the same animation.
     */
    ERROR        (LottieAnimationParams("animation_arrow1_loop_end",    "animation_arrow1_loop_end"            ,true) ),
    GATE2        (LottieAnimationParams("animation_gate",               "animation_gate_end"             ,false,  next = ARROW.animationParams ) ),
    GATE_CLOCK(LottieAnimationParams("animation_clock",               "animation_clock_end"             ,true) ),
    /**
     * GATE_INTRO leads into the clock animation; GATE_CLOCK_OUTRO then leads on to the gate and
     * arrow chain.
     */
    GATE_INTRO        (LottieAnimationParams("animation_gate_intro",               "animation_gate_intro_end"             ,false, next = GATE_CLOCK.animationParams  ) ),
    GATE_CLOCK_OUTRO(LottieAnimationParams("animation_clock_outro",               "animation_clock_outro_end"             ,false, next = GATE2.animationParams  ) );
}
