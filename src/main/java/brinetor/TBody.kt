/*
 * Represents a tbody element; tr builds each row and appends it in call order.
 */
package brinetor

class TBody : ElementTag("tbody") {
    fun tr(init: Tr.() -> Unit) = initChild(Tr(), init)
}
