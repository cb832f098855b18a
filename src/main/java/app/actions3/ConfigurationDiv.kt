/*
 * Configuration section: an anchor span with id configuration, a heading, then its table.
 */
package app.actions3

import brinetor.Div

object ConfigurationDiv : Function1<Div, Unit> {
    override fun invoke(divTag: Div) {
        divTag.span(SpanBlock).attributes.put("id", "configuration")

        divTag.h3(ConfigurationHeader)

        divTag.table(TableBlock)
    }
}
