package brinetor

/**
 * Holds a3 anchors; created by Ul.ul.
 */
class Li : ElementTag("li") {
    fun a3(init: Anchor.() -> Unit) = initChild(Anchor(), init)
}
