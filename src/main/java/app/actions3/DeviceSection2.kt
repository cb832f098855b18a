/*
 * Builds the device chapter: a span with id device that #device links target, then a heading, then
 * the device table.
 */
package app.actions3

import brinetor.Div

object DeviceSection2 : Function1<Div, Unit> {
    override fun invoke(div: Div) {
        div.span(UnusedSpan).attributes["id"] = "device"
        div.h3(DeviceHeading)
        div.table(DeviceTableBlock)
    }
}
