/*
 * Wraps the device chapter builder in a div with the chapter-content class.
 */
package app.actions3

import brinetor.Div

object DeviceSectionBlock : Function1<Div, Unit> {
    override fun invoke(div: Div) {
        div.div(DeviceSection2).attributes["class"] = "chapter-content"
    }
}
