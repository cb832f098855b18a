/*
 * Fills a data cell with a map entry's value; EntryRow3 puts it beside the key cell.
 */
package app.actions3

import brinetor.Td

class EntryValueHeaderCell(val entry: Map.Entry<String, String>) : (Td) -> Unit {
    override fun invoke(cell: Td) {
        cell.apply {
            +entry.value
        }
    }
}
