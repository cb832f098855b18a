/*
 * Wraps the app state section in a div with class chapter-content.
 */
package app.actions3

import brinetor.Div

val AppStateContentDiv = fun Div.() {
    div(AppStateDiv).attr("class", "chapter-content")
}
