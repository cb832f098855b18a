/*
 * Exposes package-level date functions as static members of the object DateUtils2, so that Java
 * code can call them as DateUtils2.name. Each member only forwards to a top-level function, and
 * several offer the same function under a second name.
 */
package app.util.date

import java.util.Calendar
import java.util.Date

/**
 * The date functions of DateUtils2.kt under the object and the names their callers use.
 */
object DateUtils2 {
    /**
     * The call is fully qualified because an unqualified addSeconds inside the object would
     * resolve to this member and call itself forever. The same holds for every member below that
     * shares its target's name.
     */
    @JvmStatic fun addSeconds(date: Date, seconds: Int): Date = app.util.date.addSeconds(date, seconds)
    @JvmStatic fun createParkingCalendar2(): Calendar = createParkingCalendar()
    @JvmStatic fun newCalendar(): Calendar = createParkingCalendar()
    @JvmStatic fun formatGenericDate(date: Date): String = app.util.date.formatGenericDate(date)
    @JvmStatic fun formatInCopenhagen(date: Date, format: String): String = app.util.date.formatInCopenhagen(date, format)
    @JvmStatic fun inCopenhagen(date: Date, format: String): String = app.util.date.formatInCopenhagen(date, format)
    @JvmStatic fun formatMessageTime(date: Date): String = app.util.date.formatMessageTime(date)
    @JvmStatic fun formatParkingEndTime(date: Date): String = app.util.date.formatParkingEndTime(date)
    @JvmStatic fun formatParkingEndTimeWithoutSeconds(date: Date): String = app.util.date.formatParkingEndTimeWithoutSeconds(date)
    @JvmStatic fun isExpiredRecently(date: Date): Boolean = app.util.date.isExpiredRecently(date)
    @JvmStatic fun isSameDay(date1: Date, date2: Date): Boolean = app.util.date.isSameDay(date1, date2)
    @JvmStatic fun minutesBetween(from: Date, other: Date): Int? = app.util.date.minutesBetween(from, other)
    @JvmStatic fun parseServerTime(serverTime: String): Date = parseParkingServerTimeString(serverTime)
    @JvmStatic fun roundToNearestFiveMinutes(date: Date): Date = roundTimeToNearestFiveMinutesIfNeeded(date)
}

/**
 * Gives Kotlin callers the same result without going through the object.
 */
fun createParkingCalendar2(): Calendar = createParkingCalendar()
