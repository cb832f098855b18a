/*
 * Each call returns a new InAppLinkHandlingComponent, constructed without dependencies.
 */
package app.components2

import shape.dk.okbil.components.deep_links.InAppLinkHandlingComponent

object InAppLinkHandlingProvider : () -> Any {
    override fun invoke(): Any {
        return InAppLinkHandlingComponent()
    }
}
