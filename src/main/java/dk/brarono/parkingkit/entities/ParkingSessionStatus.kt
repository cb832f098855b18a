/*
 * Maps a raw integer to one of two singleton states; fromInt accepts only 0 and 1 and throws for
 * any other value.
 */
package dk.brarono.parkingkit.entities

sealed class ParkingSessionStatus(val rawValue: Int) {
    object active : ParkingSessionStatus(0)
    object expired: ParkingSessionStatus(1)
    companion object {
        fun fromInt(rawValue: Int) = when(rawValue) {
            0 -> active
            1 -> expired
            else -> throw IllegalStateException("Invalid ParkingSessionStatus value: $rawValue")
        }
    }
}
