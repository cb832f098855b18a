/*
 * Wraps InformationPageBlock's content in a nested div classed as chapter content.
 */
package app.actions3

import brinetor.Div

object ChapterContentDiv : Function1<Div, Unit> {
    override fun invoke(divTag: Div) {
        divTag.div(InformationPageBlock)
            .attributes.put("class", "chapter-content")
    }
}
