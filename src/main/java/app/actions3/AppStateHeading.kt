/*
 * Writes the fixed text "App State" into the given H3 heading.
 */
package app.actions3

import brinetor.H3

object AppStateHeading: (H3) -> Unit {
    override fun invoke(heading: H3) {
        AppStateCache
        heading.addText("App State")
    }
}
