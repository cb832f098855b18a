/*
 * Represents a div element whose builders append nested div, h3, p and table children in call
 * order.
 */
package brinetor

class Div : ElementTag("div") {

    fun div(init: Div.() -> Unit) = initChild(Div(), init)

    fun h3(init: H3.() -> Unit) = initChild(H3(), init)

    fun p(init: P.() -> Unit) = initChild(P(), init)

    fun table(init: Table.() -> Unit) = initChild(Table(), init)
}
