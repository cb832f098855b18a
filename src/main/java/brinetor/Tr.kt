package brinetor

/**
 * A row may mix td and th cells, kept in call order.
 */
class Tr : ElementTag("tr") {
    fun td(init: Td.() -> Unit) = initChild(Td(), init)

    fun th(init: Th.() -> Unit) = initChild(Th(), init)
}
