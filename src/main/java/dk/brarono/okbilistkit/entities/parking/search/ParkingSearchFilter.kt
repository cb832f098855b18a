/*
 * Search filter with a display name and integer code, and fromRawValue maps codes 1 and 2 back to
 * their objects.
 */
package dk.brarono.okbilistkit.entities.parking.search

sealed class ParkingSearchFilter(val name: String, val rawValue: Int) {

    companion object {
        fun fromRawValue(rawValue: Int): ParkingSearchFilter {
            // Unknown codes such as 0 or 3 fall back to address.
            return when (rawValue) {
                1 -> address
                2 -> placeName
                else -> address
            }
        }
    }

    object placeName : ParkingSearchFilter("Stednavn", 2)
    object address : ParkingSearchFilter("Adresse", 1)
}
