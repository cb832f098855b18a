/*
 * Stands in for a NavigationController and does no navigation: the pop and push calls only pass a
 * text to Logger2.e, and both state properties report null.
 */
package torsaria.hardcodedproviders

import app.dialog.NavigationController
import app.dialog.NavigationElement

import logging.Logger2

class HardcodedNavigationController : NavigationController {

    /**
     * Both properties return null rather than true or false, so callers get neither state.
     */
    override val isFinishing: Boolean?
        get() = null
    override val isDraggable: Boolean?
        get() = null

    /**
     * The animated flag is not read by any of the four methods that call Logger2.e.
     */
    override fun popToRootNavigationElement(animated: Boolean) {
        Logger2.e("Pop to root")
    }

    override fun pop(animated: Boolean) {
        Logger2.e("Pop")
    }

    override fun popTo(navigationElement: NavigationElement, animated: Boolean) {
        Logger2.e("Pop to ((" + navigationElement + ".navigationIdentifier)<-")
    }

    override fun push(navigationElement: NavigationElement, animated: Boolean) {
        Logger2.e("Push -> (" + navigationElement + ".navigationIdentifier)")
    }

    override fun removeFromStack(navigationElement: NavigationElement) {
        TODO("not implemented")
    }
}
