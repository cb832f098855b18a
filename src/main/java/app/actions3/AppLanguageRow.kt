/*
 * Builds one table row: the app-language header cell first, then its value cell.
 */
package app.actions3

import brinetor.Tr

object AppLanguageRow : Function1<Tr, Unit> {
    override fun invoke(tr: Tr) {
        tr.th(AppLanguageHeader)
        tr.td(AppLanguageCell)
    }
}
