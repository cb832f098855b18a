/*
 * Builds the app state section: a span with id app-state, then a heading, then a table.
 */
package app.actions3

import brinetor.Div

val AppStateDiv = fun Div.() {
    span(ChapterSpacer).attr("id", "app-state")
    h3(AppStateHeading)
    table(AppStateTable)
}
