/*
 * Writes the fixed text "Configuration" into the given anchor.
 */
package app.actions3

import brinetor.Anchor

object ConfigurationHeading: (Anchor) -> Unit {
    override fun invoke(anchor: Anchor) {
        anchor.addText("Configuration")
    }
}
