/*
 * Display helpers that format distances and masked digit strings and convert pixels to dp using
 * the shared application's display metrics.
 */
package app.ui2

import android.util.DisplayMetrics
import app.bootstrap.SharedApplication
import java.math.BigDecimal
import java.math.RoundingMode

fun getDisplayMetrics(): DisplayMetrics = SharedApplication.context.resources.displayMetrics

/**
 * Under 1000 the value stays in whole metres; otherwise it becomes kilometres, rounded half-even
 * to one decimal with trailing zeros dropped and the dot swapped for a comma: 999 gives "999 m",
 * 1250 gives "1,2 km", and 2000 gives "2 km".
 */
fun formatDistance(meters: Int): String {
    val (quantity: BigDecimal, unit) = if (meters < 1000) {
        val bd = BigDecimal.valueOf(meters.toLong())
        val bdScaled = bd.setScale(0, RoundingMode.HALF_EVEN)
        Pair(bdScaled, "m")
    } else {
        val kilometers = meters / 1000.0
        val bd = BigDecimal(kilometers.toString()).setScale(1, RoundingMode.HALF_EVEN).stripTrailingZeros()
        Pair(bd, "km")
    }
    return (quantity.toPlainString().replace(".", ",")) + " " + unit
}

// Inserts the separator before every n-th character.
fun separateEvery(n: Int, s: String, separator: String): String {
    val result = StringBuilder()
    var i = 0
    s.forEach { c ->
        if (i != 0 && i % n == 0)
            result.append(separator)

        result.append(c)
        i++
    }
    return result.toString()
}

/**
 * Divides by density as a float, then truncates: 301 px at density 2.0 gives 150 dp.
 */
fun pxToDp(px: Int) = (px / getDisplayMetrics().density).toInt()

// Masks characters 8 to 11 with X and groups the result in blocks of four.
fun maskAndSpace(text: String): String {
    val result = StringBuilder()
    text.forEachIndexed { index, c ->
        when (index) {
            // Inserting at index is the same as appending here, since result then holds exactly
            // index characters; "1234567812345678" becomes "1234  5678  XXXX  5678".
            8,9,10,11 -> result.replace(index, index, "X")
            else -> result.append(c)
        }
    }
    return separateEvery(4, result.toString(), "  ")
}
