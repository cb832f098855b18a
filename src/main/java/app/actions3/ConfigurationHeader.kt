/*
 * Fills an h3 heading with the fixed text for the configuration section.
 */
package app.actions3

import brinetor.H3

object ConfigurationHeader : Function1<H3, Unit> {
    override fun invoke(H: H3) {
        H.addText("Configuration")
    }
}
