/*
 * Result of one end-time check: rounded-up hours and minutes, the end date, its validity and an
 * optional free-until time.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_validation

import java.util.Date

data class ParkingProductEndTimeValidationDetails(
    val durationHours: Int,
    val durationMinutes: Int,
    val endDate: Date,
    val isSelectedEndTimeValid: Boolean,
    val freeUntilTime: Date?
)
