package app.util.date

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {
    /**
     * Formats held here are shared instances, and SimpleDateFormat keeps parse state, so
     * concurrent use from several threads must be avoided.
     */
    val genericFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale("da"))

    private val serverTimeFallbackFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale("da"))

    val serverTimeFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ", Locale("da"))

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
