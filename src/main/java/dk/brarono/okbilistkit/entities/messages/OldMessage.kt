/*
 * Message made of ordered steps, with optional notification title, action, expiry and number; the
 * nested types carry an action's title and link and each step's content.
 */
package dk.brarono.okbilistkit.entities.messages

import java.util.Date

data class OldMessage(val identifier: String,
                      val title: String,
                      val notificationTitle: String? = null,
                      val subtitle: String,
                      val date: Date = Date(),
                      val steps: List<Step>,
                      val action: Action?,
                      val expiry: Date?,
                      val messageNumber: Int?) {

    /**
     * Starts true only when there are no steps; as a body property it is left out of equals,
     * hashCode and copy.
     */
    var isRead: Boolean = steps.isEmpty()

    data class Action(val title: String,
                      val url: String?)

    data class Step(val imageName: String,
                    val title: String,
                    val body: String,
                    val videoUrl: String?)
}
