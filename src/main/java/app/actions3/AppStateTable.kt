/*
 * Fills a table with a single body built by AppStateTableBody.
 */
package app.actions3

import brinetor.Table

object AppStateTable: (Table) -> Unit {
    override fun invoke(table: Table) {
        table.tbody(AppStateTableBody)
    }
}
