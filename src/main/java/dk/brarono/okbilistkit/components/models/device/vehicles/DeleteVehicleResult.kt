/*
 * Serializable response of a vehicle delete, carrying the device returned by the server.
 */
package dk.brarono.okbilistkit.components.models.device.vehicles

import dk.brarono.okdevicekit.entities.Device
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeleteVehicleResult(
	@SerialName("SletKoeretoejResult") val device: Device
)
