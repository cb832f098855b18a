package dk.brarono.okbilistkit.entities.state

import kotlinx.serialization.Serializable

/**
 * Represents the possible push states
 */
@Serializable
sealed class PushState(val rawValue: Int) {

    /**
     * Push allowed
     */
    @Serializable
    object allowed : PushState(1)

    /**
     * Push disallowed
     */
    @Serializable
    object disallowed : PushState(2)

    /**
     * Unknown push state
     */
    @Serializable
    object unknown : PushState(3)
}
