/*
 * Serializable request body naming the device and the vehicle to delete.
 */
package dk.brarono.okbilistkit.components.models.device.vehicles

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
// koeretoejToken = vehicle Id
data class DeleteVehicleRequest(
	val deviceId: String,
	@SerialName("koeretoejToken") val id: String
)
