/*
 * Writes the fixed header text "Crash Id" into a table header cell.
 */
package app.actions3

import brinetor.Th

object CrashIdHeader: (Th) -> Unit {
    override fun invoke(header: Th) {
        header.addText("Crash Id")
    }
}
