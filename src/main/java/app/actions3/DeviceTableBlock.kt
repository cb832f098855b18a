/*
 * Gives the device table a single body, which the device rows builder fills.
 */
package app.actions3

import brinetor.Table

object DeviceTableBlock : Function1<Table, Unit> {
    override fun invoke(table: Table) {
        table.tbody(DeviceTableBody)
    }
}
