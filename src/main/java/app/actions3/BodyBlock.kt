package app.actions3

import brinetor.Body2 as Body
import brinetor.Html
import brinetor.Main

/**
 * Takes the html element; the main container is attached to the body tag.
 */
class BodyBlock(private val html: Html) : Function1<Body, Unit> {
    override fun invoke(bodyTag: Body) {
        // The main container is attached to the body tag.
        val mainTag = Main()
        bodyTag.initChild(mainTag, MainLayoutBlock)
        mainTag.attributes.put("class", "container")
    }
}
