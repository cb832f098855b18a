/*
 * Builds the crashes section: a span with id crashes, then a heading, then the crash table.
 */
package app.actions3

import brinetor.Div

val CrashesDiv = fun Div.() {
    span(CrashSpacer).attr("id", "crashes")
    h3(CrashesHeading)
    table(CrashTable)
}
