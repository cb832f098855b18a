/*
 * Identifies an emergency stop by station and wash hall; equality compares both fields.
 */
package torsaria.flowcomponents.station.wash

data class EmergencyStopStationIdentifier(
    val stationID: Int,
    val washHallId: Int
)
