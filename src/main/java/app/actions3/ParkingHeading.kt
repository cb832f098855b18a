/*
 * Fills an H3 with the fixed title Parking.
 */
package app.actions3

import brinetor.H3

val ParkingHeading = fun H3.() {
    +"Parking"
}
