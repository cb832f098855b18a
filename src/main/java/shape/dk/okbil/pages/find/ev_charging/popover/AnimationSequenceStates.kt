package shape.dk.okbil.pages.find.ev_charging.popover

/**
 * Phases of a single animation sequence, in the order they play.
 */
enum class AnimationSequenceStates { INTRO, LOOP, OUTRO }
