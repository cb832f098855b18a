/*
 * Adds a chapter-content div whose contents come from the parking section builder.
 */
package app.actions3

import brinetor.Div

object DeviceSection : Function1<Div, Unit> {
    override fun invoke(div: Div) {
        div.div(ParkingSection).attributes["class"] = "chapter-content"
    }
}
