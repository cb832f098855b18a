/*
 * Writes the fixed header text "Free space" into a table header cell.
 */
package app.actions3

import brinetor.Th

object FreeSpaceHeader : (Th) -> Unit {
    override fun invoke(header: Th) {
        header.addText("Free space")
    }
}
