/*
 * Models a suggested parking duration given in minutes, in hours or in both. Extension functions
 * format it as short text and convert it to seconds.
 */
package dk.brarono.parkingkit.entities

sealed class SuggestedParkingDuration {

    data class minute(val value: Int): SuggestedParkingDuration()
    data class hour(val value: Int): SuggestedParkingDuration()
    data class hourAndMinute(val hour: Int, val minute: Int): SuggestedParkingDuration()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return displayString() == (other as SuggestedParkingDuration).displayString()
    }
}

/**
 * The hour case uses the singular only for exactly 1: hour(1) gives "1 time" and hour(2) gives "2
 * timer"; hourAndMinute(1, 30) gives "1 t, 30 m".
 */
fun SuggestedParkingDuration.displayString(): kotlin.String = when(this) {
    is SuggestedParkingDuration.minute -> "$value min"
    is SuggestedParkingDuration.hour -> "${this.value} ${if (this.value == 1) "time" else "timer"}"
    is SuggestedParkingDuration.hourAndMinute -> "$hour t, $minute m"
}

/**
 * The multiplications run in Int before the conversion, so hourAndMinute(1, 30) gives 3600.0 +
 * 1800 = 5400.0.
 */
fun SuggestedParkingDuration.seconds(): Double = when(this) {
    is SuggestedParkingDuration.minute -> (this.value * 60).toDouble()
    is SuggestedParkingDuration.hour -> (this.value * 60 * 60).toDouble()
    is SuggestedParkingDuration.hourAndMinute -> (this.hour * 60 * 60).toDouble() + this.minute * 60
}
