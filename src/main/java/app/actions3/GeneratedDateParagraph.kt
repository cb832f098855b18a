/*
 * Paragraph stating in Danish when the report was generated, using the given date text.
 */
package app.actions3

import brinetor.P

class GeneratedDateParagraph(private val date: String) : Function1<P, Unit> {

    override fun invoke(pTag: P) {
        pTag.addText("Rapporten blev genereret den $date")
    }
}
