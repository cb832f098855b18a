/*
 * Table row with a CertificateTransparencyHeader header and a build-type cell from
 * VersionCellBlock.
 */
package app.actions3

import brinetor.Tr

object AppVersionRow : Function1<Tr, Unit> {
    override fun invoke(trTag: Tr) {
        trTag.th(CertificateTransparencyHeader)
        trTag.td(VersionCellBlock)
    }
}
