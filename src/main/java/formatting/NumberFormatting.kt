package formatting

import java.text.NumberFormat

/**
 * Numbers as the app shows them: the device locale's separators, at most two decimals
 * (22.0 gives "22", 7.456 gives "7.46" in English).
 */
object NumberFormatting {
    @JvmStatic
    fun formatDecimal(value: Double): String {
        val formatter = NumberFormat.getInstance()
        formatter.maximumFractionDigits = 2
        return formatter.format(value)
    }
}
