package app.format

import app.support.withCurrencySuffix
import java.util.Locale

/**
 * A price in kroner as the parking texts show it: two decimals with a comma and the currency,
 * e.g. 12.5 gives "12,50 Kr.".
 */
object PriceFormatter {
    @JvmStatic
    fun format(price: Double): String = String.format(Locale("da", "DK"), "%.2f", price).withCurrencySuffix()
}
