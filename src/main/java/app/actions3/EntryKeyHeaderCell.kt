/*
 * Fills a header cell with a map entry's key; EntryRow3 uses it as the row label.
 */
package app.actions3

import brinetor.Th

class EntryKeyHeaderCell(val entry: Map.Entry<String, String>) : (Th) -> Unit {
    override fun invoke(cell: Th) {
        cell.apply {
            +entry.key
        }
    }
}
