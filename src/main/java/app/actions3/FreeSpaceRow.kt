/*
 * Builds a row with the free space header and the computed size.
 */
package app.actions3

import brinetor.Tr

object FreeSpaceRow : (Tr) -> Unit {
    override fun invoke(tr: Tr) {
        tr.th(FreeSpaceHeader)
        tr.td(FreeSpaceCell)
    }
}
