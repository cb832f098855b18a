/*
 * Holds a serializable, mutable list of message id strings that starts empty.
 */
package dk.brarono.okbilistkit.entities.state

import kotlinx.serialization.Serializable

@Serializable
data class MessagesComponentState(

    var newMessageIds: MutableList<String> = mutableListOf()

)
