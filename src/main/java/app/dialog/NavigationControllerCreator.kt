/*
 * Contract for building a NavigationController from an optional root element and presenting it.
 */
package app.dialog

interface NavigationControllerCreator {
    fun createNavigationControllerAndPresent(root: NavigationElement?, navigationBarHidden: Boolean): NavigationController
}
