/*
 * Builds the parking chapter: a span with id parking that #parking links target, then a heading,
 * then the parking table.
 */
package app.actions3

import brinetor.Div

object ParkingSection : Function1<Div, Unit> {
    override fun invoke(div: Div) {
        div.span(EmptySpanBlock).attributes["id"] = "parking"
        div.h3(ParkingHeading)
        div.table(ParkingTableBlock)
    }
}
