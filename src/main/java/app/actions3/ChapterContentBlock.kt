/*
 * Adds a child div built by AppSystemDiv and gives it the chapter-content class.
 */
package app.actions3

import brinetor.Div

object ChapterContentBlock : Function1<Div, Unit> {
    override fun invoke(div2: Div) {
        div2.div(AppSystemDiv).attributes["class"] = "chapter-content"
    }
}
