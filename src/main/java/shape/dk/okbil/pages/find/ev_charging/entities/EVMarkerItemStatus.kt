/*
 * Defines the states an EV marker can be in and how each one renders. Only selected drives the
 * count indicator, through its Availability. Only unavailable shows the busy badge. The speed
 * badge appears for selected, available and unavailable, but never for default or out-of-order.
 */
package shape.dk.okbil.pages.find.ev_charging.entities

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import dk.brarono.okarrivalkit.R

sealed class EVMarkerItemStatus {
    data class selected(val availability: Availability): EVMarkerItemStatus()
    object available: EVMarkerItemStatus()
    object unavailable: EVMarkerItemStatus()
    object default: EVMarkerItemStatus()
    object outOfOrder: EVMarkerItemStatus()

    @ColorInt
    fun indicatorColor(): Int = if (this is selected) {
        availability.getIndicatorColor()
    } else {
        R.color.ev_busy_grey
    }

    /**
     * Every state other than selected yields empty text.
     */
    fun indicatorText(): String = if (this is selected) {
        availability.getIndicatorText()
    } else {
        ""
    }

    fun showBusy(): Boolean {
        return this is unavailable
    }

    fun showIndicator(): Boolean {
        return if (this is selected) {
            availability.getShowIndicator()
        } else false
    }

    /**
     * For example, available with fast returns true, while outOfOrder with fast returns false.
     */
    fun showSpeed(speed: EVMarkerItemSpeed) = when (this) {
        is selected -> speed.show
        is available -> speed.show
        is unavailable -> speed.show
        default -> false
        outOfOrder -> false
    }

    @DrawableRes
    fun speedDrawable(speed: EVMarkerItemSpeed) = when (this) {
        is selected -> speed.drawableRes
        is available -> speed.drawableRes
        is unavailable -> speed.drawableRes
        default -> null
        outOfOrder -> null
    }

    @DrawableRes
    fun busyDrawable(): Int = R.drawable.charger_status_busy_inner
}
