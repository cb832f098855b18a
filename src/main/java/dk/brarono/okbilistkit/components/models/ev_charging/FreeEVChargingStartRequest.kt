/*
 * Serializable request naming the station and connector for a free charging start; the device id
 * defaults.
 */
package dk.brarono.okbilistkit.components.models.ev_charging

import kotlinx.serialization.Serializable

@Serializable
data class FreeEVChargingStartRequest(
    val friendlyDeviceId: String = "",
    val chargingStationId: String,
    val connectorId: Int,
)
