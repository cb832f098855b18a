/*
 * Table cell block that writes a map entry's value as its text.
 */
package app.actions3

import brinetor.Td

class EntryValueCell(private val entry: Map.Entry<String, String>) : Function1<Td, Unit> {
    override fun invoke(tdTag: Td) {
        tdTag.addText(entry.value)
    }
}
