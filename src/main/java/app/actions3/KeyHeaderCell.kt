/*
 * Header cell block that writes a map entry's key as its text.
 */
package app.actions3

import brinetor.Th

class KeyHeaderCell(private val entry: Map.Entry<String, String>) : Function1<Th, Unit> {
    override fun invoke(thTag: Th) {
        thTag.addText(entry.key)
    }
}
