/*
 * Sets the anchor label EV Charging, which EVChargingItem uses for its link.
 */
package app.actions3

import brinetor.Anchor

val EVChargingAnchor = fun Anchor.() {
    +"EV Charging"
}
