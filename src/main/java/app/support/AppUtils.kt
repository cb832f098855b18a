/*
 * Formatting helpers for the app's Danish text: travel-time labels, dates, distances and prices,
 * plus URL encoding and checks of product path strings. Date helpers read the "dd-MM-yyyy
 * ...:mm:ss" text form and give an empty string or null when it does not parse, instead of
 * throwing. A device error can be turned into a registered-payment-method error, and theme colours
 * are cached per night mode.
 */
package app.support

import android.content.Context
import android.content.res.Configuration
import android.text.format.DateUtils
import app.theme.ThemeColors
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.DeviceRegistrationError
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError
import java.net.URLEncoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Splits the absolute value into whole hours and whole minutes and drops leftover seconds, e.g.
 * 3725 gives "1 t. 2 m." and 90 gives "1 min"; null gives "Ukendt".
 */
fun formatDurationLabel(showSign: Boolean, seconds: Double?): String {
    if (seconds == null) return "Ukendt"

    val isPositive: Boolean = seconds > 0.0
    val absSeconds: Double = abs(seconds)

    val hourInSeconds: Double = 3600.0

    val hourRemainder: Double = (absSeconds % hourInSeconds)
    val hours: Double = (absSeconds - hourRemainder) / hourInSeconds

    val minuteInSeconds: Double = 60.0

    val minuteRemainder: Double = hourRemainder % minuteInSeconds
    val minutes: Double = (hourRemainder - minuteRemainder) / minuteInSeconds

    val hhInt = hours.toInt()
    val mmInt = minutes.roundToInt()

    // The sign is added only on request, as in the "+5 min" difference labels.
    val finalStr = if (showSign) {
        if (isPositive) "+" else "-"
    } else {
        ""
    }

    val targetLabel: String
    // A whole number of hours omits the minutes, e.g. 3600 gives "1 t.".
    if (hours >= 1) {
        if (minutes >= 1) {
            targetLabel = finalStr + "${hhInt} t. ${mmInt} m."
        } else {
            targetLabel = finalStr + "${hhInt} t."
        }
    } else {
        targetLabel = finalStr + "${mmInt} min"
    }

    return targetLabel
}

/**
 * Every branch copies isHandled from the source error, so a handled device error stays handled
 * after mapping.
 */
fun DeviceError.toRegisteredPaymentMethodError(): RegisteredPaymentMethodError {
    return when (this) {
        is DeviceError.definedApiError -> RegisteredPaymentMethodError.definedAPIError(code).apply { isHandled = this@toRegisteredPaymentMethodError.isHandled }
        is DeviceError.invalidDevice -> RegisteredPaymentMethodError.definedAPIError(code).apply { isHandled = this@toRegisteredPaymentMethodError.isHandled }
        is DeviceError.registrationError -> {
            when (error) {
                is DeviceRegistrationError.appIdAlreadyUsed -> RegisteredPaymentMethodError.definedAPIError((error as DeviceRegistrationError.appIdAlreadyUsed).code).apply { isHandled = this@toRegisteredPaymentMethodError.isHandled }
                is DeviceRegistrationError.unknown -> RegisteredPaymentMethodError.unknown().apply { isHandled = this@toRegisteredPaymentMethodError.isHandled }
            }
        }
        is DeviceError.unknown -> RegisteredPaymentMethodError.unknown().apply { isHandled = this@toRegisteredPaymentMethodError.isHandled }
    }
}

/**
 * An empty string gets no suffix.
 */
fun String.withCurrencySuffix(): String {
    return if (length > 0) this + " Kr." else this
}

/**
 * Matches on a substring anywhere in the text, so a longer path containing one of these parts also
 * counts.
 */
fun String.isFleetCardProduct() =
    this.contains("offentlig/kampagne/flaadestyring-app") ||
        this.contains("mobil-tankkort-privat") ||
        this.contains("mobil-tankkort-erhverv") ||
        this.contains("mobil-tankkort")

fun String.isGiftCardProduct() =
    this.contains("gavekort-app") ||
        this.contains("gavekort-erhverv-app") ||
        this.contains("gavekort")

/**
 * Input that does not parse gives an empty string rather than an exception.
 */
fun String.formatDanishDate(): String {
    val oldFormat = SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale("da", "DK"))
    var date: Date? = null
    try {
        date = oldFormat.parse(this)
    } catch (e: ParseException) {

    }

    val newFormat = SimpleDateFormat("d. MMMM yyyy", Locale("da", "DK"))
    return date?.let { newFormat.format(it) } ?: ""
}

/**
 * Reads the hour as 0–23, and gives null for a null or unparseable string.
 */
fun String?.parseDanishDateTime(): Date? {
    if (this == null) return null
    return try {
        val oldFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale("da", "DK"))
        oldFormat.parse(this)
    } catch (e: ParseException) {
        null
    }
}

fun String.formatDanishShortDate(): String {
    val oldFormat = SimpleDateFormat("dd-MM-yyyy hh:mm:ss", Locale("da", "DK"))
    var date: Date? = null
    try {
        date = oldFormat.parse(this)
    } catch (e: ParseException) {

    }

    val newFormat = SimpleDateFormat("dd MMM yyyy", Locale("da", "DK"))
    return date?.let { newFormat.format(it) } ?: ""
}

/**
 * The ROOT locale keeps this text in the fixed form that the parsers here read back, whatever the
 * device language.
 */
fun Date.formatDateTimeRoot(): String {
    return SimpleDateFormat("dd-MM-yyyy HH:mm:ss", java.util.Locale.ROOT).format(this)
}

/**
 * URLEncoder writes spaces as "+", which become "%20"; encoded newlines are removed; if encoding
 * throws, the result is "".
 */
fun String.urlEncode(): String {
    var res = ""
    try {
        res = URLEncoder.encode(this, "UTF-8").replace("+", "%20").replace("%0A", "")
    } catch (e: Exception) {
        // Do nothing
    }
    return res
}

/**
 * From 1000 metres up the value is shown in whole kilometres, e.g. 1500 gives "2 km"; null gives
 * "".
 */
fun formatDistance(doubleDistance: Double?): String {
    return if (doubleDistance == null) {
        ""
    } else if (doubleDistance >= 1000) {
        String.format("%.0f km", doubleDistance / 1000)
    } else {
        String.format("%.0f m", doubleDistance)
    }
}

fun formatDateTime(dateString: String, context: Context?): String {
    val formatter = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", java.util.Locale.ROOT)
    val date = try {
        formatter.parse(dateString)
    } catch (e: ParseException) {
        null
    } ?: return ""

    // DateUtils follows the device locale; dots in the time become colons, and commas and dots are
    // stripped from the date part.
    val timeText = DateUtils.formatDateTime(context, date!!.time, DateUtils.FORMAT_SHOW_TIME).replace(".", ":")
    val dateText = DateUtils.formatDateTime(
        context,
        date.time,
        DateUtils.FORMAT_NO_YEAR or DateUtils.FORMAT_ABBREV_MONTH
    ).replace(",", "").replace(".", "")
    return "$dateText $timeText"
}

/**
 * The key is only the night-mode bits of uiMode, so each mode's ThemeColors is created once and
 * then reused.
 */
fun Context.getCachedTheme(): ThemeColors =
    resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK).let {
        ThemeCache.cache.getOrPut(it) { ThemeCache.create(it, this) }
    }
