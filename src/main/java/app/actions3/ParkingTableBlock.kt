/*
 * Gives the parking table one body, which the ServerTimeRows builder fills.
 */
package app.actions3

import brinetor.Table

object ParkingTableBlock : Function1<Table, Unit> {
    override fun invoke(table: Table) {
        table.tbody(ServerTimeRows)
    }
}
