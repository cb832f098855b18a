/*
 * Holds a latest permitted end time along with a duration given as a day count and an hour count.
 */
package torsaria.flowcomponents.parking.product_selection.end_time_validation

import java.util.Date

internal data class MaxDurationExceeded(
    val maxAllowedEndTime: Date,
    val durationDays: Int,
    val durationHoursInRelationToDays: Int
)
