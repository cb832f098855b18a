/*
 * Animation segment between two frame markers, with looping settings, an optional chained next
 * segment, and a settable end callback.
 */
package shape.dk.okbil.pages.find.station.popover.wash

data class LottieAnimationParams(
    val minFrameMarker: String,
    val maxFrameMarker: String,
    val infinteLoop: Boolean,
    val loopCount: Int = -1,
    val next: LottieAnimationParams? = null,
    var onEnd: (() -> Unit)? = null,
) {
    companion object {
        /**
         * One shared instance, so assigning its var onEnd affects every holder of NULL.
         */
        val NULL = LottieAnimationParams(
            minFrameMarker = "",
            maxFrameMarker = "",
            infinteLoop = false,
        )
    }
}
