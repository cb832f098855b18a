/*
 * Fills a data cell with the text Android and the SDK_INT level, e.g. Android 34.
 */
package app.actions3

import android.os.Build
import brinetor.Td

val AndroidVersionCell = fun Td.() {
    +"Android ${Build.VERSION.SDK_INT}"
}
