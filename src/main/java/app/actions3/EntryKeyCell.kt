/*
 * Fills a header cell with the key of one map entry, as plain text.
 */
package app.actions3

import brinetor.Th

class EntryKeyCell(val entry: Map.Entry<String, String>) : (Th) -> Unit {
    override fun invoke(cell: Th) {
        cell.apply {
            +entry.key
        }
    }
}
