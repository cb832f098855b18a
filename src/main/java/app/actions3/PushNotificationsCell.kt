/*
 * Writes the push notifications label as an anchor's link text.
 */
package app.actions3

import brinetor.Anchor

object PushNotificationsCell : Function1<Anchor, Unit> {
    override fun invoke(anchor: Anchor) {
        anchor.addText("Push notifications")
    }
}
