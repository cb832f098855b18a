package app.util.date

import java.util.Calendar
import java.util.Date

/**
 * Texts for the parking progress: when a session expires and how long is left.
 */
object ParkingTimeFormatter {

    /**
     * "i dag" or "i morgen" when endTime falls today or tomorrow in Copenhagen time, else null.
     */
    fun formatExpiry(endTime: Date): String? {
        val tomorrow = createParkingCalendar().apply { add(Calendar.DAY_OF_YEAR, 1) }.time
        return when {
            isSameDay(endTime, Date()) -> "i dag"
            isSameDay(endTime, tomorrow) -> "i morgen"
            else -> null
        }
    }

    fun formatRemaining(hours: Int, minutes: Int): String = DurationFormatter.format(hours, minutes)

    fun formattedRemainingTime(hours: Int, minutes: Int): String = formatRemaining(hours, minutes)
}

/**
 * A duration as hours and minutes, e.g. "1 t 35 min", or "35 min" under an hour.
 */
object DurationFormatter {
    fun format(hours: Int, minutes: Int): String = if (hours > 0) "$hours t $minutes min" else "$minutes min"
}
