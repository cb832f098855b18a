/*
 * Builds one row per map entry, with the key in a header cell and the value in a data cell.
 */
package app.actions3

import brinetor.Tr

class EntryRow3(val entry: Map.Entry<String, String>) : (Tr) -> Unit {
    override fun invoke(row: Tr) {
        row.apply {
            th(EntryKeyHeaderCell(entry))
            td(EntryValueHeaderCell(entry))
        }
    }
}
