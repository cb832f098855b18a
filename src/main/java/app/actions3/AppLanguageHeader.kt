/*
 * Fills a table header cell with the fixed label for app language.
 */
package app.actions3

import brinetor.Th

object AppLanguageHeader : Function1<Th, Unit> {
    override fun invoke(th: Th) {
        th.addText("App Language")
    }
}
