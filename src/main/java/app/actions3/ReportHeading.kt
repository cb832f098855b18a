/*
 * Top-level heading block writing the report's fixed heading text.
 */
package app.actions3

import brinetor.H1

object ReportHeading : Function1<H1, Unit> {
    override fun invoke(h1Tag: H1) {
        h1Tag.addText("OK-Bilist - app rapport")
    }
}
