/*
 * Returns a new deprecation presenter on each call; it takes no dependencies.
 */
package app.components2

import shape.dk.okbil.pages.other.app_deprecation.AppDeprecationPresenter

object AppDeprecationPresenterFactory : () -> Any {
    override fun invoke(): Any {
        return AppDeprecationPresenter()
    }
}
