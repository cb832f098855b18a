/*
 * Component subclass that carries a NavigationPresenterCreator for its users.
 */
package app.dialog

import dk.brarono.componentkit2.Component

open class NavigationComponent(val navigationPresenterCreator: NavigationPresenterCreator) : Component()
