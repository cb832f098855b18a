/*
 * Represents a ul element; its ul builder appends Li items, not nested lists.
 */
package brinetor

class Ul : ElementTag("ul") {
    fun ul(init: Li.() -> Unit) = initChild(Li(), init)
}
