/*
 * Title element block writing the fixed document title for the report page.
 */
package app.actions3

import brinetor.Title

object ReportTitleBlock : Function1<Title, Unit> {
    override fun invoke(titleTag: Title) {
        titleTag.addText("OK-Bilist - Diagnostics Report")
    }
}
