/*
 * Writes the fixed text "App State" into the given anchor.
 */
package app.actions3

import brinetor.Anchor

object AppStateSectionHeading: (Anchor) -> Unit {
    override fun invoke(anchor: Anchor) {
        anchor.addText("App State")
    }
}
