/*
 * Writes the Logs label as an anchor's link text.
 */
package app.actions3

import brinetor.Anchor

object LogsCell : Function1<Anchor, Unit> {
    override fun invoke(anchor: Anchor) {
        anchor.addText("Logs")
    }
}
