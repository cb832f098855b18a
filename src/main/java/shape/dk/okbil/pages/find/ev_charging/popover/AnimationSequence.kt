package shape.dk.okbil.pages.find.ev_charging.popover

import shape.dk.okbil.pages.find.station.popover.wash.LottieAnimationParams

/**
 * Groups the intro, optional loop and optional outro Lottie parameters for one animation state.
 */
data class AnimationSequence(
    val intro: LottieAnimationParams,
    val loop: LottieAnimationParams? = null,
    val outro: LottieAnimationParams? = null
)
