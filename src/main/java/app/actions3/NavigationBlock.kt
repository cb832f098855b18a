/*
 * Gives the nav element one unordered list, which the navigation list builder fills.
 */
package app.actions3

import brinetor.Nav
import brinetor.Ul

object NavigationBlock : Function1<Nav, Unit> {
    override fun invoke(nav: Nav) {
        val navigationList = NavigationList
        nav.initChild(Ul(), navigationList)
    }
}
