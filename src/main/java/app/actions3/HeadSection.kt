/*
 * Fills the document head with the report's title element, then an inline style element holding
 * the report stylesheet.
 */
package app.actions3

import brinetor.Head
import brinetor.Style
import brinetor.Title

object HeadSection : Function1<Head, Unit> {
    override fun invoke(headTag: Head) {
        headTag.initChild(Title(), ReportTitleBlock)
        headTag.initChild(Style(), ReportStylesheet)
    }
}
