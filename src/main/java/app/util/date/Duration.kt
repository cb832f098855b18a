/*
 * Sealed with minutes as its one case, so Throttle's when needs no else branch.
 */
package app.util.date

sealed class Duration {
    data class minutes(val minutes: Int) : Duration()
}
