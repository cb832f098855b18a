/*
 * Represents a table element; the tbody builder adds each body section as a child.
 */
package brinetor

class Table : ElementTag("table") {

    fun tbody(init: TBody.() -> Unit) = initChild(TBody(), init)

}
