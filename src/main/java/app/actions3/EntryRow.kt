/*
 * Turns one map entry into a table row: the key as header, the value as cell.
 */
package app.actions3

import brinetor.Tr

class EntryRow(private val entry: Map.Entry<String, String>) : Function1<Tr, Unit> {
    override fun invoke(trTag: Tr) {
        trTag.th(KeyHeaderCell(entry))
        trTag.td(EntryValueCell(entry))
    }
}
