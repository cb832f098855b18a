/*
 * Writes the fixed header text "Device Language" into a table header cell.
 */
package app.actions3

import brinetor.Th

object DeviceLanguageHeader: (Th) -> Unit {
    override fun invoke(header: Th) {
        header.addText("Device Language")
    }
}
