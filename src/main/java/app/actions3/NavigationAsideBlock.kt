/*
 * Places a nav element, filled by NavigationBlock, inside the aside.
 */
package app.actions3

import brinetor.Aside
import brinetor.Nav

object NavigationAsideBlock : Function1<Aside, Unit> {
    override fun invoke(asideTag: Aside) {
        asideTag.initChild(Nav(), NavigationBlock)
    }
}
