/*
 * Writes the fixed demo app name into a table cell.
 */
package app.actions3

import brinetor.Td

object OkBilistCell : Function1<Td, Unit> {
    override fun invoke(td: Td) {
        td.addText("Demo Car App")
    }
}
