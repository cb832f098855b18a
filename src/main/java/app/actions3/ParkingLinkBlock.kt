/*
 * Adds a list item link that jumps to the #parking anchor.
 */
package app.actions3

import brinetor.Li

object ParkingLinkBlock : Function1<Li, Unit> {
    override fun invoke(li: Li) {
        li.a(ParkingAnchor).attributes["href"] = "#parking"
    }
}
