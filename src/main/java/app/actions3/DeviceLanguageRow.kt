/*
 * Builds a row with the device language header and its value cell.
 */
package app.actions3

import brinetor.Tr

object DeviceLanguageRow: (Tr) -> Unit {
    override fun invoke(tr: Tr) {
        tr.th(DeviceLanguageHeader)
        tr.td(DeviceLanguageCell)
    }
}
