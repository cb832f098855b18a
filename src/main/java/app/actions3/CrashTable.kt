/*
 * Fills a table with a single body built by CrashTableBody.
 */
package app.actions3

import brinetor.Table

object CrashTable: (Table) -> Unit {
    override fun invoke(table: Table) {
        table.tbody(CrashTableBody)
    }
}
