/*
 * Writes the fixed text "Crashes" into the given H3 heading.
 */
package app.actions3

import brinetor.H3

object CrashesHeading: (H3) -> Unit {
    override fun invoke(heading: H3) {
        heading.addText("Crashes")
    }
}
