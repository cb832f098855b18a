/*
 * Fills a row with a DeviceHeader header cell and an OsArchCell data cell.
 */
package app.actions3

import brinetor.Tr

object CrashTableRow: (Tr) -> Unit {
    override fun invoke(tr: Tr) {
        tr.th(DeviceHeader)
        tr.td(OsArchCell)
    }
}
