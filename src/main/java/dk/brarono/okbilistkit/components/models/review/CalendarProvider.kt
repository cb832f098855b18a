/*
 * Supplies the current calendar in the default time zone and locale.
 */
package dk.brarono.okbilistkit.components.models.review

import java.util.Calendar

class CalendarProvider : CalendarProviderProtocol {
    override fun getCalendar(): Calendar {
        return Calendar.getInstance()
    }
}
