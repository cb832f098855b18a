/*
 * Fills the logs section's h3 heading with the fixed text Logs.
 */
package app.actions3

import brinetor.H3

object LogsHeader : Function1<H3, Unit> {
    override fun invoke(h3: H3) {
        h3.addText("Logs")
    }
}
