/*
 * Writes the device's default locale language code into a table cell.
 */
package app.actions3

import brinetor.Td
import java.util.Locale

object AppLanguageCell : Function1<Td, Unit> {
    override fun invoke(td: Td) {
        val language = Locale.getDefault().language
        td.addText(language)
    }
}
