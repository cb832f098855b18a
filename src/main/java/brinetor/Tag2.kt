package brinetor

/**
 * cssClass is fixed at construction, while attributes and children are filled later.
 */
abstract class Tag2(val tagName: String, elementClass: String = "") : Renderable {
    val cssClass: String = elementClass
    val children = arrayListOf<Renderable>()
    val attributes = hashMapOf<String, String>()
    override fun render(builder: StringBuilder, indent: String): Unit {
        builder.append("$indent<$tagName${attributesString()}${if(cssClass.isNotEmpty()) " class=\"$cssClass\"" else ""}>\n")
        // Each nesting level adds two spaces, so a grandchild of the root gets four.
        children.forEach { it.render(builder, "$indent  ") }
        builder.append("$indent</$tagName>\n")
    }

    /**
     * init runs before the child is appended, and the child itself is returned.
     */
    fun <T : Renderable> initChild(child: T, init: T.() -> Unit) = child.also { it.init(); children.add(child) }

    /**
     * Each entry gets a leading space, e.g. {id=x} gives ` id="x"`. HashMap order is not fixed.
     */
    fun attributesString(): String {
        val builder = StringBuilder()
        attributes.keys.forEach { builder.append(" $it=\"${attributes[it]}\"") }
        return builder.toString()
    }

    /**
     * Adds a TextNode child; inside an init lambda +"text" does the same.
     */
    fun addText(text: String): Unit {
        children.add(TextNode(text))
    }

    operator fun String.unaryPlus() = addText(this)

    /**
     * Sets one attribute and returns the tag, so it chains after the call that made it.
     */
    fun attr(name: String, value: String) = apply { attributes[name] = value }

    /**
     * Renders from an empty indent, so the outermost tag starts at column zero.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        render(builder, "")
        return builder.toString()
    }

}
