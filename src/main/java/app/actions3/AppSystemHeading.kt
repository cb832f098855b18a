/*
 * Fills an H3 with the fixed title App & System Details.
 */
package app.actions3

import brinetor.H3

val AppSystemHeading = fun H3.() {
    +"App & System Details"
}
