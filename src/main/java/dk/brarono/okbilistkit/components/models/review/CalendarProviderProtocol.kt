package dk.brarono.okbilistkit.components.models.review

import java.util.Calendar

/**
 * Gives the calendar that review prompt dates are measured with.
 */
interface CalendarProviderProtocol {
    fun getCalendar() : Calendar
}
