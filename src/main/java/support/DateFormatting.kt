package support

import android.content.Context
import android.text.format.DateUtils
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
}
