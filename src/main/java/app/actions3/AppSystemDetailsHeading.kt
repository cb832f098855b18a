/*
 * Writes the fixed text "App & System Details" into the given anchor.
 */
package app.actions3

import brinetor.Anchor

object AppSystemDetailsHeading: (Anchor) -> Unit {
    override fun invoke(anchor: Anchor) {
        anchor.addText("App & System Details")
    }
}
