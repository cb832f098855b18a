/*
 * Models the number of connectors a charging location reports, tagged as available, unavailable or
 * unknown, and derives the indicator's color, text and visibility from that tag.
 */
package shape.dk.okbil.pages.find.ev_charging.entities

import androidx.core.content.ContextCompat
import app.bootstrap.AppState
import dk.brarono.okarrivalkit.R

sealed class Availability(val count: Int) {
    class available(count: Int): Availability(count)
    /**
     * Unknown carries -1 as its count, but getShowIndicator returns false for it, so callers
     * checking that flag hide the "-1" text.
     */
    object unknown: Availability(-1)
    class unavailable(count: Int): Availability(count)

    /**
     * Only available gets green; unavailable and unknown share the grey.
     */
    fun getIndicatorColor(): Int {
        return when (this) {
            is available -> ContextCompat.getColor(AppState.appContext, R.color.ev_green)
            else -> ContextCompat.getColor(AppState.appContext, R.color.ev_busy_grey)
        }
    }

    fun getIndicatorText(): String = count.toString()

    fun getShowIndicator(): Boolean {
        return when (this) {
            is available, is unavailable -> true
            else -> false
        }
    }
}
