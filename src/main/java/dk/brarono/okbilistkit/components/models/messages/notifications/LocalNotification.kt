/*
 * Immutable description of one notification to show: identifier, title, optional subtitle and
 * body, attached short messages, a list of actions and a delivery mode.
 */
package dk.brarono.okbilistkit.components.models.messages.notifications

import dk.brarono.okbilistkit.entities.messages.ShortMessage

data class LocalNotification(val identifier: String,
                             val title: String,
                             val subtitle: String?,
                             val body: String?,
                             val shortMessages: List<ShortMessage>,
                             val actions: List<Action>,
                             val mode: LocalNotificationMode) {

    /**
     * Each action has a label and an optional link, which may be null.
     */
    data class Action(val title: String, val universalLinkURL: String?)

}
