package app.favorites

import dk.brarono.okarrivalkit.R
import dk.brarono.okdevicekit.entities.favorite_location.FavoriteLocation

/**
 * Helpers that the favorite-location screens and the card-entry forms share.
 */
object FavoriteLocationUtils {

    /** Type codes 1, 2 and 3 give the home, work and generic icons; any other code gives 0. */
    @JvmStatic
    fun iconResource(location: FavoriteLocation): Int = when (location.type) {
        1 -> R.drawable.lokation_type_icon_home
        2 -> R.drawable.lokation_type_icon_work
        3 -> R.drawable.lokation_type_icon_generic
        else -> 0
    }

    /** The location type of a type code (1 home, 2 work, 3 other); other codes are refused. */
    @JvmStatic
    fun toLocationType(code: Int): FavoriteLocation.NotificationType = when (code) {
        1 -> FavoriteLocation.NotificationType.TypeOne
        2 -> FavoriteLocation.NotificationType.TypeTwo
        3 -> FavoriteLocation.NotificationType.TypeThree
        else -> throw IllegalArgumentException("Unknown favorite location type $code")
    }

    /** The text without its whitespace and slashes, e.g. "12 / 34" gives "1234". */
    @JvmStatic
    fun stripWhitespaceAndSlashes(text: String): String =
        text.filterNot { it.isWhitespace() || it == '/' }

    /** Like substring, with both ends clamped to the text, so it never throws. */
    @JvmStatic
    fun safeSubstring(text: String, start: Int, end: Int): String {
        val from = start.coerceIn(0, text.length)
        val to = end.coerceIn(from, text.length)
        return text.substring(from, to)
    }
}
