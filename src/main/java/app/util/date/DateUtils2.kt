/*
 * Top-level date helpers for formatting, server-time parsing, second arithmetic, day comparison,
 * recent-expiry checks and five-minute rounding. Calendar-based helpers use createParkingCalendar,
 * so day boundaries and minute fields follow Europe/Copenhagen. The formatters in formatLogDate,
 * formatMessageTime and formatGenericDate, and the parser, have no zone set and use the device
 * default. Every function builds its own SimpleDateFormat, so none shares formatter state or needs
 * the DateFormats lock.
 */
package app.util.date

import logging.Logger2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun formatLogDate(date: Date): String {
    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale("da"))
    return formatter.format(date)
}

fun formatMessageTime(date: Date): String {
    val cal = createParkingCalendar()
    cal.time = date

    val formatter = SimpleDateFormat("HH:mm", Locale("da"))
    return formatter.format(cal.time)
}

fun parseParkingServerTimeString(serverTime: String): Date {

    try {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ", Locale("da"))
        // Cuts a seven-digit fraction to its first three digits; for example ".1234567+0100"
        // becomes ".123+0100", which the SSSSSSS field reads as 123 ms. A string without such a
        // fraction throws here and falls through to the next attempt.
        return formatter.parse(serverTime.replace(Regex("\\.(\\d{3})\\d{4}(?!\\d)"), ".$1"))
    } catch (e: ParseException) {
    }

    // This attempt expects no fraction. If it fails, the six-digit pattern is tried, and that
    // pattern's ParseException reaches the caller.
    try {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale("da"))
        return formatter.parse(serverTime)

    } catch (e: ParseException) {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale("da"))
        return formatter.parse(serverTime)
    }
}

fun addSeconds(
    date: Date,
    seconds: Int
): Date {
    val newDate = Date(date.time)
    // Works on a copy, so the caller's Date is not changed. For example, 90 seconds adds 90000 ms,
    // and negative values move the time earlier.
    newDate.time = newDate.time + seconds * 1000
    return newDate
}

fun formatParkingEndTime(date: Date): String {
    val cal = createParkingCalendar()
    cal.time = date
    val formatter =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    // The zone is set on the formatter, so the text and its Z offset are in Copenhagen local time
    // whatever the device zone. The calendar only carries the instant through.
    formatter.timeZone = TimeZone.getTimeZone("Europe/Copenhagen")
    return formatter.format(cal.time)
}

fun formatParkingEndTimeWithoutSeconds(date: Date): String {
    val cal = createParkingCalendar()
    cal.time = date
    // Only seconds are zeroed. Milliseconds remain, but the pattern does not print them, so
    // 10:15:42.500 prints as 10:15:00.
    cal.set(Calendar.SECOND, 0)
    val formatter =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    formatter.timeZone = TimeZone.getTimeZone("Europe/Copenhagen")
    return formatter.format(cal.time)
}

fun isSameDay(date1: Date, date2: Date): Boolean {
    val cal1 = createParkingCalendar()
    val cal2 = createParkingCalendar()
    cal1.time = date1
    cal2.time = date2

    // Both days are judged on the Copenhagen calendar, so 23:30 and 00:30 Copenhagen time on
    // consecutive days differ even when they share a UTC date.
    return cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
}

fun formatInCopenhagen(date: Date, format: String): String {
    return SimpleDateFormat(format, Locale.getDefault()).apply {
        timeZone = TimeZone.getTimeZone("Europe/Copenhagen")
    }.format(date)
}

fun formatGenericDate(date: Date): String {
    val cal = createParkingCalendar()
    cal.time = date
    return SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale("da")).format(cal.time)
}


fun isExpiredRecently(date: Date): Boolean {
    val now = Date()
    val parkingEndTime = date
    // A future date is not expired. An end time equal to now gives 0 minutes and counts as recent.
    if (now < date) {
        return false
    }

    val minuteDiff = minutesBetween(parkingEndTime, now)
    if (minuteDiff == null) {
        return false
    }

    Logger2.log("__ [expiredRecently] minuteDiff = $minuteDiff")
    // Minutes are truncated, so 14 min 59 s counts as 14 and is recent, while exactly 15 min is
    // not.
    return minuteDiff < 15
}

fun minutesBetween(from: Date, other: Date): Int? {
    val diff = other.time - from.time
    // Returns null when other precedes from; isExpiredRecently treats that as not recent.
    if (diff < 0) {
        return null
    }
    return TimeUnit.MILLISECONDS.toMinutes(diff).toInt()
}

fun createParkingCalendar(): Calendar {
    return Calendar.getInstance(TimeZone.getTimeZone("Europe/Copenhagen"))
}

fun roundTimeToNearestFiveMinutesIfNeeded(date: Date): Date {
    val cal = createParkingCalendar()
    cal.time = date
    val mod = 5
    val minute = cal.get(Calendar.MINUTE)
    // Rounds up, never down. Minute 12 gives r = 2 and adds 3 to reach 15; minute 58 adds 2 and
    // rolls into the next hour. Seconds and milliseconds are kept. A minute already divisible by 5
    // returns the input unchanged, even when seconds are set.
    val r = minute % mod
    if (r == 0) {
        return date
    }
    val cal2 = createParkingCalendar()
    cal2.time = date
    cal2.add(Calendar.MINUTE, mod - r)
    return cal2.time
}
