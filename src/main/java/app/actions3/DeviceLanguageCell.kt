/*
 * Writes the default locale's language code, such as "en", into the table cell.
 */
package app.actions3

import brinetor.Td
import java.util.Locale

object DeviceLanguageCell : (Td) -> Unit {
    override fun invoke(cell: Td) {
        val deviceLanguage = Locale.getDefault().language
        cell.addText(deviceLanguage)
    }
}
