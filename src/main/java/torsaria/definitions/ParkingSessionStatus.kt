/*
 * Maps integer session status codes to the two known states: 0 is active and 1 is expired.
 */
package torsaria.definitions

sealed class ParkingSessionStatus(val rawValue: Int) {
    object active : ParkingSessionStatus(0)
    object expired : ParkingSessionStatus(1)

    companion object {
        /**
         * Any other code throws IllegalStateException through error().
         */
        fun fromInt(rawValue: Int): ParkingSessionStatus = when (rawValue) {
            0 -> active
            1 -> expired
            else -> error("Invalid ParkingSessionStatus value: $rawValue")
        }
    }
}
