/*
 * Builds localized texts for a parking price's timeslot restriction: an info card message, plus
 * the title, message and button labels of a popup. Each string comes from app resources through
 * the global app context, chosen by isCurrentlyActive or, for the info card, by whether the start
 * falls today.
 */
package torsaria.parking

import android.text.format.DateUtils
import app.bootstrap.AppState
import app.util.date.DateUtils2
import dk.brarono.okarrivalkit.R
import dk.brarono.parkingkit.entities.ParkingPrice
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * A restriction starting today shows both times; otherwise the start becomes a Danish day and
 * month, such as "5. marts", while the end stays a time.
 */
fun ParkingPrice.TimeslotRestriction.getInfoCardMessage(): String {
    // isToday checks against the device's default time zone, while the other branch formats the
    // date in Copenhagen time.
    return if (DateUtils.isToday(startTime.time)) {
        val startTimeString = DateUtils2.formatMessageTime(startTime)
        val endTimeString = DateUtils2.formatMessageTime(endTime)

        AppState.appContext.getString(
            R.string.PARKING_INFO_CARD_TIMESLOT_RESTRICTION_ACTIVE_MESSAGE,
            startTimeString, endTimeString)
    } else {
        // Day and month of the start, formatted in Danish for the Copenhagen time zone
        val dateFormat = SimpleDateFormat("d. MMMM", Locale("da", "DK"))
        dateFormat.timeZone = TimeZone.getTimeZone("Europe/Copenhagen")
        val startTimeString = dateFormat.format(startTime)
        val endTimeString = DateUtils2.formatMessageTime(endTime)

        AppState.appContext.getString(
            R.string.PARKING_INFO_CARD_TIMESLOT_RESTRICTION_ACTIVE_MESSAGE_MORE_DAYS,
            startTimeString, endTimeString)
    }
}

/**
 * The title and accept label switch on isCurrentlyActive between the active and overlap texts.
 */
val ParkingPrice.TimeslotRestriction.popupTitle: String get() {
    return if (isCurrentlyActive) {
        AppState.appContext.getString(R.string.PARKING_PRODUCT_SELECTION_TIMESLOT_RESTRICTION_ACTIVE_TITLE)
    } else {
        AppState.appContext.getString(R.string.PARKING_PRODUCT_SELECTION_TIMESLOT_RESTRICTION_OVERLAP_TITLE)
    }
}

/**
 * All three strings are built up front, but only the overlap message uses the full start date and
 * time.
 */
val ParkingPrice.TimeslotRestriction.popupMessage: String get() {
    val startTimeString = DateUtils2.formatMessageTime(startTime)
    val endTimeString = DateUtils2.formatMessageTime(endTime)
    // Start date and time, with the date formatted for the Copenhagen time zone
    val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
    dateFormat.timeZone = TimeZone.getTimeZone("Europe/Copenhagen")
    // The date follows dd-MM-yyyy, so a start on 5 March gives "05-03-" plus the year, then a
    // space and the formatted time.
    val fullStartTimeString = dateFormat.format(startTime) + " " + DateUtils2.formatMessageTime(startTime)

    return if (isCurrentlyActive) {
        AppState.appContext.getString(
            R.string.PARKING_PRODUCT_SELECTION_TIMESLOT_RESTRICTION_ACTIVE_MESSAGE,
            startTimeString,
            endTimeString)
    } else {
        AppState.appContext.getString(
            R.string.PARKING_PRODUCT_SELECTION_TIMESLOT_RESTRICTION_OVERLAP_MESSAGE,
            startTimeString,
            endTimeString,
            fullStartTimeString)
    }
}

val ParkingPrice.TimeslotRestriction.popupAcceptAction: String get() {
    return if (isCurrentlyActive) {
        AppState.appContext.getString(R.string.PARKING_PRODUCT_SELECTION_TIMESLOT_RESTRICTION_ACTIVE_ACCEPT_ACTION)
    } else {
         AppState.appContext.getString(R.string.PARKING_PRODUCT_SELECTION_TIMESLOT_RESTRICTION_OVERLAP_ACCEPT_ACTION)
    }
}

/**
 * An active restriction yields null, meaning no cancel label; only the overlap case gets the
 * CANCEL string.
 */
val ParkingPrice.TimeslotRestriction.popupCancelAction: String? get() {
    return if (isCurrentlyActive) {
        null
    } else {
        AppState.appContext.getString(
            R.string.CANCEL
        )
    }
}
