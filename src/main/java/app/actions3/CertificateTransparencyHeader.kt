/*
 * Fills a header cell with the label for certificate transparency status.
 */
package app.actions3

import brinetor.Th

object CertificateTransparencyHeader : Function1<Th, Unit> {
    override fun invoke(th: Th) {
        th.addText("Certificate Transparency enabled")
    }
}
