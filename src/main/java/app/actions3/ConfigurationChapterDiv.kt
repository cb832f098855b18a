/*
 * Wraps the configuration section in a nested div classed as chapter content.
 */
package app.actions3

import brinetor.Div

object ConfigurationChapterDiv : Function1<Div, Unit> {
    override fun invoke(divTag: Div) {
        divTag.div(ConfigurationDiv)
            .attributes.put("class", "chapter-content")
    }
}
