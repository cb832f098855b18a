/*
 * Builds a NavigationPresenter on first use and returns that same instance afterwards. It is
 * configured either with an existing NavigationController or with a NavigationControllerCreator,
 * and it passes the stack and the animation flag through unchanged.
 */
package app.dialog

import app.navigation.NavigationPresenter
import java.lang.ref.WeakReference

class NavigationPresenterCreator {

    /**
     * Each constructor sets exactly one of these two to non-null.
     */
    private val navigationController: NavigationController?
    private val navigationControllerCreator: NavigationControllerCreator?
    private val navigationStack: NavigationStack?
    private val isAnimated: Boolean
    private var cachedPresenter: NavigationPresenter? = null

    constructor(navigationController: NavigationController,
                navigationStack: NavigationStack?,
                isAnimated: Boolean) {
        this.navigationController = navigationController
        this.navigationControllerCreator = null
        this.navigationStack = navigationStack
        this.isAnimated = isAnimated
    }

    constructor(navigationControllerCreator: NavigationControllerCreator,
                navigationStack: NavigationStack?,
                isAnimated: Boolean) {
        this.navigationController = null
        this.navigationControllerCreator = navigationControllerCreator
        this.navigationStack = navigationStack
        this.isAnimated = isAnimated
    }

    val presenter: NavigationPresenter
        get() = cachedPresenter ?: run {
            var presenter : NavigationPresenter? = null
            if (navigationController != null) {
                presenter = NavigationPresenter(WeakReference(navigationController), navigationStack, isAnimated)
            } else if (navigationControllerCreator != null) {
                presenter = NavigationPresenter(navigationControllerCreator, navigationStack, isAnimated)
            }
            cachedPresenter = presenter
            (presenter ?: throw AssertionError("[NavigationPresenterCreator] Should never happen"))
        }
}
