/*
 * Holds a stopped session's end time, its final price and that price as text.
 */
package parking.model

import java.util.Date

data class ParkingStopDetails(val endTime: Date, val finalPrice: Double, val finalPriceFormattedString: String)
