/*
 * Each call returns a new NavigationComponent, built without any dependencies.
 */
package app.components2

import app.pages.NavigationComponent

object NavigationComponentProvider : () -> Any {
    override fun invoke(): Any {
        return NavigationComponent()
    }
}
