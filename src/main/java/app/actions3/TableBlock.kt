/*
 * Table block whose single body gets its rows from TableBodyBlock.
 */
package app.actions3

import brinetor.Table

object TableBlock : Function1<Table, Unit> {
    override fun invoke(tableTag: Table) {
        tableTag.tbody(TableBodyBlock)
    }
}
