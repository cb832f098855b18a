package app.actions3

import brinetor.Table

/**
 * A table whose single body holds the location diagnostic rows.
 */
object LocationTable : Function1<Table, Unit> {
    override fun invoke(tableTag: Table) {
        tableTag.tbody(LocationDiagnosticsBody)
    }
}
