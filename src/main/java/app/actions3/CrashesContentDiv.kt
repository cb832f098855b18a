/*
 * Wraps the crashes section in a chapter-content div, the same way AppStateContentDiv wraps app
 * state.
 */
package app.actions3

import brinetor.Div

val CrashesContentDiv = fun Div.() {
    div(CrashesDiv).attr("class", "chapter-content")
}
