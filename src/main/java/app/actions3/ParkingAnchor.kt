/*
 * Sets the anchor label to the fixed text Parking.
 */
package app.actions3

import brinetor.Anchor

val ParkingAnchor = fun Anchor.() {
    +"Parking"
}
