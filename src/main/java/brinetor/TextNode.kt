/*
 * Leaf node that writes its text as given, after the indent prefix and before a newline.
 */
package brinetor

class TextNode(val text: String) : Renderable {
    override fun render(builder: StringBuilder, indent: String): Unit {
        builder.append("$indent$text\n")
    }
}
