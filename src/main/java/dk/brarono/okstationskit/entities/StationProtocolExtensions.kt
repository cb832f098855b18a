/*
 * Formats lineOfSightDistanceToUser as text and returns an empty string when it is null. The
 * second function adds the Danish suffix herfra.
 */
@file:JvmName("StationProtocolKt")

package dk.brarono.okstationskit.entities

import kotlin.math.roundToInt

fun StationProtocol.lineOfSightDistanceToUserShortString(): String {
    val distanceInMeters = lineOfSightDistanceToUser ?: return ""
    // Values under 1000 round to whole meters, so 999.6 becomes "1000 m". Otherwise the value is
    // shown in km with one decimal, so 1250 becomes 1.3, and String.format uses the default
    // locale's decimal separator.
    return if (distanceInMeters < 1000.0) {
        distanceInMeters.roundToInt().toString() + " m"
    } else {
        String.format("%.1f", (distanceInMeters / 1000.0)) + " km"
    }
}

fun StationProtocol.lineOfSightDistanceToUserString(): String {
    val distanceInMeters = lineOfSightDistanceToUser ?: return ""
    return if (distanceInMeters < 1000.0) {
        distanceInMeters.roundToInt().toString() + " m herfra"
    } else {
        String.format("%.1f", (distanceInMeters / 1000.0)) + " km herfra"
    }
}
