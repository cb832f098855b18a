/*
 * Splits the main container into a navigation aside and the chapters div, classed nav-container
 * and main-content so the stylesheet sizes them.
 */
package app.actions3

import brinetor.Aside
import brinetor.Div
import brinetor.Main

object MainLayoutBlock : Function1<Main, Unit> {
    override fun invoke(mainTag: Main) {
        val asideTag = Aside()
        mainTag.initChild(asideTag, NavigationAsideBlock)
        asideTag.attributes.put("class", "nav-container")

        // Added after the aside, yet the container's row-reverse flex direction places it visually
        // first.
        val divTag = Div()
        mainTag.initChild(divTag, ChaptersDiv)
        divTag.attributes.put("class", "main-content")
    }
}
