/*
 * Builds a row with AppDisplayNameCell as its header and the app label cell as its value.
 */
package app.actions3

import brinetor.Tr

object PushNotificationsRow : Function1<Tr, Unit> {
    override fun invoke(tr: Tr) {
        tr.th(AppDisplayNameCell)
        tr.td(AppNameCell)
    }
}
