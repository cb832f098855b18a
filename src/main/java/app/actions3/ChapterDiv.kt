/*
 * Nests a div built by LocationServicesDiv and gives it the class "chapter-content".
 */
package app.actions3

import brinetor.Div

object ChapterDiv: (Div) -> Unit {
    override fun invoke(div: Div) {
        div.div(LocationServicesDiv).attributes.put("class", "chapter-content")
    }
}
