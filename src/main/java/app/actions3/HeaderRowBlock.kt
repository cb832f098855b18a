/*
 * Table row pairing the AppNameHeader label with the OkBilistCell value cell.
 */
package app.actions3

import brinetor.Tr

object HeaderRowBlock : Function1<Tr, Unit> {
    override fun invoke(trTag: Tr) {
        trTag.th(AppNameHeader)
        trTag.td(OkBilistCell)
    }
}
