/*
 * Sets the anchor label Location services for the link in LocationServicesItem.
 */
package app.actions3

import brinetor.Anchor

val LocationServicesAnchor = fun Anchor.() {
    +"Location services"
}
