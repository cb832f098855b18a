package app.actions3

import brinetor.Body2 as Body
import brinetor.Html
import brinetor.Main

/**
 * Takes the html element so the main container can be attached to it.
 */
class BodyBlock(private val html: Html) : Function1<Body, Unit> {
    override fun invoke(bodyTag: Body) {
        // The main container is attached through the captured html element.
        val mainTag = Main()
        html.initChild(mainTag, MainLayoutBlock)
        mainTag.attributes.put("class", "container")
    }
}
