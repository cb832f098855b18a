package app.util.date

import java.text.DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormats {
    /**
     * Formats held here are shared instances, and SimpleDateFormat keeps parse state, so their
     * users format and parse while holding the lock on DateFormats.
     */
    val genericFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale("da"))

    private val serverTimeFallbackFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale("da"))

    // Seven fraction digits from the server are tenths of microseconds; the app's own format writes
    // milliseconds as 0000SSS, which reads back as it is.
    val serverTimeFormat: DateFormat = object : SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ", Locale("da")) {
        override fun parse(text: String, pos: ParsePosition): Date? =
            super.parse(text.replaceFirst(Regex("(?<=:\\d{2}\\.)(?!0000)(\\d{3})\\d{4}(?!\\d)"), "0000\$1"), pos)
    }

    private val slashedFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale("da"))

    private val serverTimeSecondFallbackFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ", Locale("da"))

    /**
     * Tried in list order and the first format that parses wins, so more specific patterns must
     * stay ahead of looser ones.
     */
    val parseFormats: ArrayList<DateFormat> = arrayListOf(
        serverTimeFormat,
        serverTimeSecondFallbackFormat,
        genericFormat,
        SimpleDateFormat("MMM d, yyyy HH:mm:ss a"),
        SimpleDateFormat("MMM d, yyyy HH:mm:ss a", Locale("da")),
        SimpleDateFormat("MMM d, yyyy HH:mm:ss", Locale("da")),
        SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale("da")),
        SimpleDateFormat("MMM d, yyyy HH:mm:ss"),
        serverTimeFallbackFormat,
        slashedFormat,
        serverTimeSecondFallbackFormat
    )

    init {
        // Built but never used.
        arrayListOf<DateFormat>(
            serverTimeFallbackFormat,
            serverTimeFormat,
            serverTimeSecondFallbackFormat,
            serverTimeSecondFallbackFormat
        )
    }
}
