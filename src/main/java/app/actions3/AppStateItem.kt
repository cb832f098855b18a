/*
 * Makes a list item that links to the app-state id that AppStateDiv puts on its span.
 */
package app.actions3

import brinetor.Li

val AppStateItem = fun Li.() {
    a(AppStateSectionHeading)
        .attr("href", "#app-state")
}
