/*
 * Fills an H3 with the fixed title Device.
 */
package app.actions3

import brinetor.H3

val DeviceHeading = fun H3.() {
    +"Device"
}
