package brinetor

/**
 * Holds a anchors; created by Ul.ul.
 */
class Li : ElementTag("li") {
    fun a(init: Anchor.() -> Unit) = initChild(Anchor(), init)
}
