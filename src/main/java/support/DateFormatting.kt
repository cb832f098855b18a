package support

import android.content.Context
import android.text.format.DateUtils
import app.util.date.DateFormats
import java.text.ParseException
import java.util.Date

object DateFormatting {
    /**
     * The date and time in the device's locale and format, with the year, e.g. for receipt lists.
     */
    fun formatDateTimeLabel(date: Date, context: Context): String =
        DateUtils.formatDateTime(
            context,
            date.time,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR
        )

    /**
     * The same for a date as the server writes it (any of DateFormats.parseFormats); a text that
     * none of them reads is shown as it is.
     */
    fun formatDateTimeLabel(date: String, context: Context): String {
        for (format in DateFormats.parseFormats) {
            val parsed = try {
                synchronized(DateFormats) { format.parse(date) }
            } catch (e: ParseException) {
                null
            }
            if (parsed != null) return formatDateTimeLabel(parsed, context)
        }
        return date
    }
}
