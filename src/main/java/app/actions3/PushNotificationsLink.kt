/*
 * Adds a list item link that jumps to the #push-notifications anchor.
 */
package app.actions3

import brinetor.Li

object PushNotificationsLink : Function1<Li, Unit> {
    override fun invoke(li: Li) {
        li.a(PushNotificationsCell).attributes["href"] = "#push-notifications"
    }
}
