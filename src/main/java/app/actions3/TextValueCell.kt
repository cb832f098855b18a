/*
 * Table cell block writing any given string as its text.
 */
package app.actions3

import brinetor.Td

class TextValueCell(private val text: String) : Function1<Td, Unit> {
    override fun invoke(tdTag: Td) {
        tdTag.addText(text)
    }
}
