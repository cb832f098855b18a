package app.navigation

import app.dialog.NavigationController
import app.dialog.NavigationControllerCreator
import app.dialog.NavigationElement
import app.dialog.NavigationStack
import java.lang.ref.WeakReference

/**
 * Presents the steps of a flow in one navigation controller. The stack remembers what has been
 * presented: a step whose identifier is already there is returned to rather than shown twice.
 * With a creator instead of a controller, the controller is made, with the first step as its root,
 * when the first step is presented.
 */
class NavigationPresenter private constructor(
    private val givenController: WeakReference<NavigationController>?,
    private val controllerCreator: NavigationControllerCreator?,
    private val navigationStack: NavigationStack?,
    private val isAnimated: Boolean
) {
    private var createdController: NavigationController? = null

    constructor(controller: WeakReference<NavigationController>, navigationStack: NavigationStack?, isAnimated: Boolean) :
            this(controller, null, navigationStack, isAnimated)

    constructor(controllerCreator: NavigationControllerCreator, navigationStack: NavigationStack?, isAnimated: Boolean) :
            this(null, controllerCreator, navigationStack, isAnimated)

    private val controller: NavigationController?
        get() = givenController?.get() ?: createdController

    /**
     * Shows step and returns the step that is now on top: the one already in the stack under the
     * same identifier, brought back with everything above it removed, or else step itself.
     */
    fun present(step: NavigationElement, animated: Boolean): NavigationElement {
        val animate = animated && isAnimated
        findStep(step)?.let { existing ->
            navigationStack?.elements?.let { elements ->
                while (elements.isNotEmpty() && elements.last() !== existing) elements.removeAt(elements.size - 1)
            }
            controller?.popTo(existing, animate)
            return existing
        }
        val current = controller
        if (current != null) {
            current.push(step, animate)
        } else if (controllerCreator != null) {
            createdController = controllerCreator.createNavigationControllerAndPresent(step, false)
        }
        navigationStack?.elements?.add(step)
        return step
    }

    /**
     * present, with the step that is now on top handed back as the type the caller expects.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> push(step: NavigationElement, animated: Boolean): T? = present(step, animated) as? T

    /**
     * Forgets every presented step and returns the controller (if still there) to its root.
     */
    fun reset(animated: Boolean) {
        navigationStack?.elements?.clear()
        controller?.popToRootNavigationElement(animated)
    }

    /**
     * The step presented earlier under the identifier of step, if any.
     */
    fun findStep(step: NavigationElement): NavigationElement? =
        navigationStack?.findByNavigationIdentifier(step.navigationIdentifier)
}
