/*
 * Writes the fixed text "EVCharging" into the given H3 heading.
 */
package app.actions3

import brinetor.H3

object EVChargingHeading: (H3) -> Unit {
    override fun invoke(heading: H3) {
        EVChargingCache
        heading.addText("EVCharging")
    }
}
