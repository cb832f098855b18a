/*
 * Binds each charging state to the AnimationSequence of segments its animation plays, built from
 * EVChargingAnimationParams. Every state is a singleton object, so its sequence is built once and
 * shared by all uses. Several states reuse the same triplet, so the animation alone cannot tell
 * them apart. Suspended and Error both use the error segments, and Completed,
 * CompletedWithoutTransaction and RemoveCable all use the full segments. The animation_5 segments
 * are used only by those three full-charge states.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

sealed class EVChargingAnimationState(val sequence: AnimationSequence) {
    /**
     * Passes the lone INTRO segment for all three slots, so every stage of this state plays that
     * same segment.
     */
    object None : EVChargingAnimationState(
        AnimationSequence(
            EVChargingAnimationParams.INTRO.animationParams,
            EVChargingAnimationParams.INTRO.animationParams,
            EVChargingAnimationParams.INTRO.animationParams
        )
    )

    object Pending : EVChargingAnimationState(
        AnimationSequence(
            EVChargingAnimationParams.AWAITING_PLUGIN_INTRO.animationParams,
            EVChargingAnimationParams.AWAITING_PLUGIN_LOOP.animationParams,
            EVChargingAnimationParams.AWAITING_PLUGIN_OUTRO.animationParams
        )
    )

    object Loading : EVChargingAnimationState(
        AnimationSequence(
            EVChargingAnimationParams.LOAD_SPINNER_INTRO.animationParams,
            EVChargingAnimationParams.LOAD_SPINNER_LOOP.animationParams,
            EVChargingAnimationParams.LOAD_SPINNER_OUTRO.animationParams
        )
    )

    /**
     * Uses exactly the same error triplet as Error, so a switch between these two states shows no
     * change of segments.
     */
    object Suspended : EVChargingAnimationState(
        AnimationSequence(
            EVChargingAnimationParams.ERROR_INTRO.animationParams,
            EVChargingAnimationParams.ERROR_LOOP.animationParams,
            EVChargingAnimationParams.ERROR_OUTRO.animationParams
        )
    )

    object Charging : EVChargingAnimationState(
        AnimationSequence(
            EVChargingAnimationParams.CHARGING_INTRO.animationParams,
            EVChargingAnimationParams.CHARGING_LOOP.animationParams,
            EVChargingAnimationParams.CHARGING_OUTRO.animationParams
        )
    )

    object Error : EVChargingAnimationState(
        AnimationSequence(
            EVChargingAnimationParams.ERROR_INTRO.animationParams,
            EVChargingAnimationParams.ERROR_LOOP.animationParams,
            EVChargingAnimationParams.ERROR_OUTRO.animationParams
        )
    )

    object Completed : EVChargingAnimationState(
        AnimationSequence(
            EVChargingAnimationParams.FULL_INTRO.animationParams,
            EVChargingAnimationParams.FULL_LOOP.animationParams,
            EVChargingAnimationParams.FULL_OUTRO.animationParams
        )
    )

    /**
     * Shares the full triplet with Completed and RemoveCable, so the animation cannot distinguish
     * the missing transaction.
     */
    object CompletedWithoutTransaction : EVChargingAnimationState(
        AnimationSequence(
            EVChargingAnimationParams.FULL_INTRO.animationParams,
            EVChargingAnimationParams.FULL_LOOP.animationParams,
            EVChargingAnimationParams.FULL_OUTRO.animationParams
        )
    )

    object RemoveCable : EVChargingAnimationState(
        AnimationSequence(
            EVChargingAnimationParams.FULL_INTRO.animationParams,
            EVChargingAnimationParams.FULL_LOOP.animationParams,
            EVChargingAnimationParams.FULL_OUTRO.animationParams
        )
    )

    /**
     * Only state that uses the time-out segments.
     */
    object TimeOut : EVChargingAnimationState(
        AnimationSequence(
            EVChargingAnimationParams.TIME_OUT_INTRO.animationParams,
            EVChargingAnimationParams.TIME_OUT_LOOP.animationParams,
            EVChargingAnimationParams.TIME_OUT_OUTRO.animationParams
        )
    )

    /**
     * Only the first slot is given, holding the OUTRO segment. params falls back to this slot
     * wherever loop or outro is null.
     */
    object Outro : EVChargingAnimationState(
        AnimationSequence(EVChargingAnimationParams.OUTRO.animationParams)
    )
}
