/*
 * Implemented by tags and text nodes; render appends output after the given indent prefix.
 */
package brinetor

interface Renderable {
    fun render(builder: StringBuilder, indent: String)
}
