/*
 * Fills a data cell with the value of one map entry, as plain text.
 */
package app.actions3

import brinetor.Td

class EntryValueCell3(val entry: Map.Entry<String, String>) : (Td) -> Unit {
    override fun invoke(cell: Td) {
        cell.apply {
            +entry.value
        }
    }
}
