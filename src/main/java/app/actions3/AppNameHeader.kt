/*
 * Fills a table header cell with the fixed text for the app name.
 */
package app.actions3

import brinetor.Th

object AppNameHeader : Function1<Th, Unit> {
    override fun invoke(th: Th) {
        th.addText("App name")
    }
}
