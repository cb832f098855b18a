/*
 * Value holder for a nullable server-time flag and latest date.
 */
package torsaria.flowcomponents.parking.product_selection

import java.util.Date

data class ParkingServerTimeDiagnostics(
    val isUsingServerTime: Boolean?,
    val latestDate: Date?,
)
