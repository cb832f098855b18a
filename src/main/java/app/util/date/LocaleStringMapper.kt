/*
 * Exposes l_2.T as a (String) -> String with the locale fixed at construction.
 */
package app.util.date

import ck.l_2
import java.util.Locale

class LocaleStringMapper(private val locale: Locale) : (String) -> String {
    override fun invoke(it: String): String = l_2.T(it, locale)
}
