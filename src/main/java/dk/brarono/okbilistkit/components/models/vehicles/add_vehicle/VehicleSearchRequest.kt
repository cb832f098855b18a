/*
 * Request body for a vehicle lookup, serialised with the plate under the key
 * koeretoejRegistreringsnr next to deviceId.
 */
package dk.brarono.okbilistkit.components.models.vehicles.add_vehicle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VehicleSearchRequest(
    val deviceId: String,
    @SerialName("koeretoejRegistreringsnr")
    val licensePlate: String,
)
