package app.dialog

/**
 * Stack operations a presenter uses to move between navigation elements.
 */
interface NavigationController {
    fun pop(animated: Boolean)
    fun push(element: NavigationElement, replaceCurrent: Boolean)
    fun popToRootNavigationElement(animated: Boolean)
    fun popTo(navigationElement: NavigationElement, animated: Boolean)
    fun removeFromStack(element: NavigationElement)
}
