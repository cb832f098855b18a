/*
 * Wraps the EVChargingDiv content in a nested div with the class "chapter-content".
 */
package app.actions3

import brinetor.Div

object EVChargingSection: (Div) -> Unit {
    override fun invoke(div: Div) {
        div.div(EVChargingDiv).attributes.put("class", "chapter-content")
    }
}
