/*
 * Models animation frames as a sealed hierarchy: an idle frame plus beginning, looping and ending
 * frames, each tagged with one of five frame types, so a `when` over them can be exhaustive.
 */
package dk.brarono.utilitieskit

sealed class AnimationFrame {

    enum class FrameType {
        PARKING_CLOCK_ANIMATION,
        PARKING_PIN_IDLE,
        PARKING_PIN_ANIMATION_LEFT,
        PARKING_PIN_ANIMATION_RIGHT,
        SMART_DIRECTIONS_ROUTE_LOADER
    }

    data class idleFrame(val type: FrameType) : AnimationFrame()
    data class beginingFrame(val type: FrameType, val isLooping:Boolean) : AnimationFrame()
    /**
     * Looping frames default to looping, while beginning and ending frames must say so.
     */
    data class loopingFrame(val type: FrameType, val isLooping:Boolean = true) : AnimationFrame()

    data class endingFrame(val type: FrameType, val isLooping:Boolean) : AnimationFrame()
}
