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

    /**
     * Whether the element on top finishes the flow; null when the controller can't tell.
     */
    val isFinishing: Boolean?
        get() = null

    /**
     * Whether the card may be dragged; null when the controller can't tell.
     */
    val isDraggable: Boolean?
        get() = null
}
