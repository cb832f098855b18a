/*
 * Header cell block that labels a table row with the app version.
 */
package app.actions3

import brinetor.Th

object AppVersionHeader : Function1<Th, Unit> {
    override fun invoke(thTag: Th) {
        thTag.addText("App version")
    }
}
