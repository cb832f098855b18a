/*
 * Builds the information section: a span with id information, an H1 heading, then a
 * chapter-content intro div.
 */
package app.actions3

import brinetor.Div
import brinetor.H1

val InformationDiv = fun Div.() {
    span(EmptySpanBlock).attr("id", "information")
    initChild(H1(), ReportHeading)
    div(ReportIntroDiv).attr("class", "chapter-content")
}
